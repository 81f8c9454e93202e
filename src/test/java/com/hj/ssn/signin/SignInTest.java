/*
 * Drives the sign-in flow under Robolectric after ReplacementServer.start has been called for each
 * test. It covers the login form and its validation toasts, the name suggestions from earlier
 * logins, the more list, and the splash screen's automatic login from a saved account. signedOut
 * runs first, so every test begins with a blanked saved account and no toast. The helpers type and
 * logIn fill the form as a user would. started and toastAfterLogIn then poll with
 * TestApp.waitUntil until the asynchronous login has started a screen or shown a toast, so the
 * assertions read a settled state.
 */
package com.hj.ssn.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.SplashActivity;
import com.hj.ssn.activity.more.AboutActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.util.AccountUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch with a saved login, the login with name and password, the login screen's lists. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The Robolectric application serves as the context for AccountUtil and FriendTopicStore and
	 * as the source of the expected string resources.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signedOut() {
		ReplacementServer.start();
		// Empty name, password and id overwrite any account a previous test saved;
		// wrongAccountAndBadInputAreRefused expects getLogin to be null after this, so this save
		// must read back as no login.
		AccountUtil.saveAccount("", "", "", app);
		// A toast left from the previous test would otherwise satisfy the toast waits at once.
		ShadowToast.reset();
	}

	/** Types into a field as a user does: the field takes the focus, then the text. */
	static void type(Activity activity, int id, String text) {
		EditText edit = activity.findViewById(id);
		edit.requestFocus();
		// requestFocus does not update the shadow's record of the focused view, so it is set by
		// hand so that code asking the activity for its current focus finds this field.
		shadowOf(activity).setCurrentFocus(edit);
		edit.setText(text);
	}

	static Intent started(Activity activity) {
		// The single-element array lets the lambda hand back the intent it read;
		// getNextStartedActivity takes the intent out of the queue, so the first non-null value
		// must be kept rather than read again.
		Intent[] next = new Intent[1];
		TestApp.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Returns as soon as the login button is clicked, before the request finishes; callers wait on
	 * a started screen or a toast.
	 */
	private LoginActivity logIn(String name, String pwd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username_edit, name);
		type(login, R.id.passwd_edit, pwd);
		login.findViewById(R.id.login_button).performClick();
		return login;
	}

	private String toastAfterLogIn(String name, String pwd) {
		// Resetting first makes the wait below end only on the toast from this attempt.
		ShadowToast.reset();
		logIn(name, pwd);
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void logInOpensTheHomeTabAndSavesTheAccount() throws Exception {
		Login user = TestApp.newUser("in");
		// The spaces around the name test trimming: the saved name checked below has none.
		LoginActivity login = logIn(" " + user.getUserName() + " ", "123456");
		// TestApp.open starts the screen the login asked for; a successful login is expected to
		// lead to the main tabs.
		TabActivity tabs = TestApp.open(started(login));

		assertEquals(MainTabActivity.class, tabs.getClass());
		assertTrue(login.isFinishing());
		assertEquals("home_tab", tabs.getTabHost().getCurrentTabTag());
		Login saved = AccountUtil.getLogin(app);
		assertEquals(user.getUserName(), saved.getUserName());
		assertEquals(user.getUserPwd(), saved.getUserPwd());
		assertEquals(user.getUserId(), saved.getUserId());
		FriendTopicStore store = new FriendTopicStore(app);
		// A successful login is also expected to store the user's info in FriendTopicStore under
		// the user id.
		assertTrue(store.haveUserInfo(user.getUserId()));
		store.close();
		assertFalse(login.findViewById(R.id.thirdPartyLogin_button).isShown());
	}

	@Test
	public void wrongAccountAndBadInputAreRefused() throws Exception {
		// new char[61] holds 61 '\0' characters, which replace turns into 61 'a's; this length is
		// expected to be rejected for both name and password.
		String longText = new String(new char[61]).replace('\0', 'a');
		// "alice" with a wrong password is expected to get errorAccount, while inside the
		// signInPage block the right password is expected to end in loginFail; the try closes that
		// block before the validation checks.
		assertEquals(app.getString(R.string.errorAccount), toastAfterLogIn("alice", "654321"));
		try (AutoCloseable page = TestApp.signInPage()) {
			assertEquals(app.getString(R.string.loginFail), toastAfterLogIn("alice", "123456"));
		}
		// A name of only spaces counts as empty, which matches the trimming in the first test.
		assertEquals(app.getString(R.string.login_hint_userNameIsNull), toastAfterLogIn("  ", "123456"));
		assertEquals(app.getString(R.string.login_hint_pwdNull), toastAfterLogIn("alice", ""));
		assertEquals(app.getString(R.string.login_hint_userNameCharacterError), toastAfterLogIn(longText, "123456"));
		assertEquals(app.getString(R.string.login_hint_pwdCharacterError), toastAfterLogIn("alice", longText));
		// None of the refused attempts may leave a saved account.
		assertNull(AccountUtil.getLogin(app));
	}

	@Test
	public void namesUsedBeforeAreOffered() throws Exception {
		// Both names come from newUser with the same prefix and are expected to start with "h", so
		// typing "h" must offer exactly these two.
		Login first = TestApp.newUser("hist"), second = TestApp.newUser("hist");
		// Waiting for the started screen makes each login finish, and its name get recorded,
		// before the next one begins.
		started(logIn(first.getUserName(), "123456"));
		started(logIn(second.getUserName(), "123456"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AutoCompleteTextView name = login.findViewById(R.id.username_edit);
		type(login, R.id.username_edit, "h");
		// The suggestions are expected in the order the logins happened: first, then second.
		TestApp.waitUntil(() -> name.getAdapter().getCount() == 2);
		assertEquals(first.getUserName(), name.getAdapter().getItem(0));
		assertEquals(second.getUserName(), name.getAdapter().getItem(1));
		type(login, R.id.username_edit, second.getUserName());
		// Typing the whole second name narrows the suggestions from two to one.
		TestApp.waitUntil(() -> name.getAdapter().getCount() == 1);
		assertEquals(second.getUserName(), name.getAdapter().getItem(0));
	}

	@Test
	public void moreListOpensSettingsAndAbout() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		ListView more = login.findViewById(R.id.more_list);
		// Item 0 is expected to open the settings and item 1 the about screen; TestApp.next
		// returns the screen each click started.
		shadowOf(more).performItemClick(0);
		assertEquals(SettingsPrefActivity.class, TestApp.next(login).getClass());
		shadowOf(more).performItemClick(1);
		assertEquals(AboutActivity.class, TestApp.next(login).getClass());
	}

	@Test
	public void savedLoginOpensTheMainTabsAndSendsTheStatistics() throws Exception {
		// The account is saved before the splash screen is built, so the splash finds a saved
		// login and signs in without the form.
		Login user = TestApp.signIn(TestApp.newUser("auto"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TabActivity tabs = TestApp.open(started(splash));

		assertEquals(MainTabActivity.class, tabs.getClass());
		assertTrue(splash.isFinishing());
		assertEquals(user.getUserId(), AccountUtil.getLogin(app).getUserId());
		// The user name comes fresh from newUser, so the server count starts at zero and a single
		// splash start must raise it to exactly 1.
		TestApp.waitUntil(() -> statistics(user.getUserName()) == 1);
	}

	@Test
	public void refusedSavedLoginIsClearedAndTheLoginScreenOpens() throws Exception {
		Login user = TestApp.newUser("gone");
		// The saved account keeps the real name and id but has a password other than the one
		// newUser gave, so the server is expected to refuse it.
		TestApp.signIn(new Login(user.getUserName(), "0000000000000000", user.getUserId()));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals(LoginActivity.class, TestApp.open(started(splash)).getClass());
		assertEquals(app.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
		// The refused account is expected to be cleared, so the next start shows the form again.
		assertNull(AccountUtil.getLogin(app));
	}

	/** How many start statistics the server counted for this user name. */
	private static int statistics(String user) {
		// The name is URL-encoded as UTF-8 so names with spaces or non-ASCII characters reach the
		// server intact.
		try (InputStream in = new URL("http://t.service.example/service/android/loginStat.ashx?action=stat_count&user="
				+ URLEncoder.encode(user, "UTF-8")).openStream()) {
			return Integer.parseInt(new String(in.readAllBytes(), "UTF-8").trim());
		} catch (Exception e) {
			// Any failure, including a body that is not a number, becomes an AssertionError, so
			// the polling test fails instead of throwing a checked exception.
			throw new AssertionError(e);
		}
	}
}
