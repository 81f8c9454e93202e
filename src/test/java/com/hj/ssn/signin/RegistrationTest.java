/*
 * Walks a registration from the login screen's register button through RegistrationActivity's
 * ViewFlipper pages, against ReplacementServer. @Before opens the login screen and keeps the
 * intent its register button starts, so each test opens a registration screen from it and later
 * returns that screen's result to the same login screen. fill types every field and submits. The
 * email flow then reaches page 3, while the mobile flow stops at page 2 for the SMS code.
 * finishAndLogIn checks the new account ends up logged in, and refusal maps the toast a bad form
 * shows to its string id.
 */
package com.hj.ssn.signin;

import static com.hj.ssn.signin.SignInTest.started;
import static com.hj.ssn.signin.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ViewFlipper;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.RegistrationActivity;
import com.hj.ssn.util.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A new account from the login screen's register button, by email and by mobile. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LoginActivity login;
	private Intent toRegistration;

	@Before
	public void openRegistration() {
		ReplacementServer.start();
		// The blank account means login starts signed out; the toasts are reset so only this
		// test's toasts are read.
		AccountUtil.saveAccount("", "", "", app);
		ShadowToast.reset();
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// On a device (targetSdk 19) the window's first field has the focus; Robolectric is told.
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.username_edit));
		login.findViewById(R.id.register_button).performClick();
		// Kept both for every open of the registration screen and as the request the result is
		// returned for.
		toRegistration = shadowOf(login).getNextStartedActivity();
	}

	private RegistrationActivity fill(int flow, String name, String pwd, String confirm, String email, String mobile) {
		RegistrationActivity reg = TestApp.open(toRegistration);
		// flow picks the path: btnRegister for email and emailBtn for mobile, as the tests use
		// them; resend_button submits the typed form.
		reg.findViewById(flow).performClick();
		type(reg, R.id.username_edit, name);
		type(reg, R.id.pwd_edit, pwd);
		type(reg, R.id.confirm_pwd_edit, confirm);
		type(reg, R.id.email_edit, email);
		type(reg, R.id.mobile_edit, mobile);
		reg.findViewById(R.id.resend_button).performClick();
		return reg;
	}

	private static void waitForPage(RegistrationActivity reg, int page) {
		ViewFlipper flipper = reg.findViewById(R.id.flipper);
		TestApp.waitUntil(() -> flipper.getDisplayedChild() == page);
	}

	/** The last page's button, back on the login screen: the new account logs in. */
	private void finishAndLogIn(RegistrationActivity reg, String name) {
		reg.findViewById(R.id.email_switch_button).performClick();
		// Hands the registration's result back to the login screen, which then logs the new
		// account in.
		shadowOf(login).receiveResult(toRegistration, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals(app.getString(R.string.relogin_success), ShadowToast.getTextOfLatestToast());
		assertEquals(MainTabActivity.class.getName(), started(login).getComponent().getClassName());
		assertEquals(name, AccountUtil.getLogin(app).getUserName());
	}

	@Test
	public void registerByEmailThenLogIn() {
		// A time-based suffix of at most six digits keeps repeated runs from hitting a name that
		// is already taken.
		String name = "mail" + System.nanoTime() % 1000000;
		RegistrationActivity reg = fill(R.id.btnRegister, name, "secret", "secret", name + "@example.com", "");
		waitForPage(reg, 3);
		reg.findViewById(R.id.nextButton).performClick();
		assertEquals("请到网页端激活。", ShadowToast.getTextOfLatestToast());
		finishAndLogIn(reg, name);
	}

	@Test
	public void registerByMobileWithTheSmsCodeThenLogIn() throws Exception {
		String name = "mob" + System.nanoTime() % 1000000;
		// floorMod keeps the value non-negative, so the number is 139 followed by exactly eight
		// digits, for example 13900001234.
		String mobile = String.format("139%08d", Math.floorMod(System.nanoTime(), 100000000L));
		RegistrationActivity reg = fill(R.id.emailBtn, name, "secret", "secret", name + "@example.com", mobile);
		waitForPage(reg, 2);
		// An empty code and then a wrong one each toast and stay on the page; the code
		// ReplacementServer issued for this number moves on to page 3.
		type(reg, R.id.verify_edit, "");
		reg.findViewById(R.id.switch_email).performClick();
		assertEquals(app.getString(R.string.pleaseInputVerifyCode), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.verify_edit, "99999999999");
		reg.findViewById(R.id.switch_email).performClick();
		assertEquals(app.getString(R.string.verifyCodeIsWrong), ShadowToast.getTextOfLatestToast());
		type(reg, R.id.verify_edit, ReplacementServer.smsCode(mobile));
		reg.findViewById(R.id.switch_email).performClick();
		waitForPage(reg, 3);
		finishAndLogIn(reg, name);
	}

	@Test
	public void missingOrDifferingFieldsAndATakenNameAreRefused() {
		assertEquals(R.string.accountIsEmpty, refusal(R.id.btnRegister, "", "a", "a", "e@x.cn", ""));
		assertEquals(R.string.passwordIsEmpty, refusal(R.id.btnRegister, "n", "", "a", "e@x.cn", ""));
		assertEquals(R.string.confirmpswIsEmpty, refusal(R.id.btnRegister, "n", "a", "", "e@x.cn", ""));
		assertEquals(R.string.emailIsEmpty, refusal(R.id.btnRegister, "n", "a", "a", "", ""));
		assertEquals(R.string.phoneIsEmpty, refusal(R.id.emailBtn, "n", "a", "a", "e@x.cn", ""));
		assertEquals(R.string.passwordIsEqual, refusal(R.id.btnRegister, "n", "a", "b", "e@x.cn", ""));
		ShadowToast.reset();
		RegistrationActivity reg = fill(R.id.btnRegister, "alice", "a", "a", "e@x.cn", "");
		// The name alice already exists on the server, so the test waits for the server's toast.
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名已被使用", ShadowToast.getTextOfLatestToast());
		// Back returns the flipper to its first page.
		reg.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, ((ViewFlipper) reg.findViewById(R.id.flipper)).getDisplayedChild());
	}

	private int refusal(int flow, String name, String pwd, String confirm, String email, String mobile) {
		ShadowToast.reset();
		fill(flow, name, pwd, confirm, email, mobile);
		// Returns the id of the first listed message equal to the latest toast, or 0 if none
		// matches, which includes the case where no toast was shown.
		String shown = ShadowToast.getTextOfLatestToast();
		for (int id : new int[] { R.string.accountIsEmpty, R.string.passwordIsEmpty, R.string.confirmpswIsEmpty,
				R.string.emailIsEmpty, R.string.phoneIsEmpty, R.string.passwordIsEqual })
			if (app.getString(id).equals(shown))
				return id;
		return 0;
	}
}
