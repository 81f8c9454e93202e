/*
 * Tests of the account switcher screen, fed by loggedIn, which writes an account row to
 * FriendTopicStore and then signs in, the way a login on the device would. openAccounts opens
 * AccountActivity and waits until its list shows rows, and the helpers then read row names and
 * click rows by position. The newest login is listed first and a footer row ends the list, so two
 * accounts sit at positions 0 and 1 and the footer at the last position.
 */
package com.hj.ssn.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.more.AccountActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More → Accounts: the accounts that logged in on this device (J56). */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The account row and saved login that a login on this device leaves. */
	private Login loggedIn(Login login) {
		LoginUser user = new LoginUser(login.getUserName(), login.getUserPwd());
		user.setUserId(login.getUserId());
		FriendTopicStore store = new FriendTopicStore(app);
		store.saveUserInfo(user);
		// The store is closed after the write, and the activity reads the row through its own
		// store.
		store.close();
		return TestApp.signIn(login);
	}

	private ListView openAccounts() {
		AccountActivity accounts = TestApp.open(new Intent(app, AccountActivity.class));
		ListView list = accounts.findViewById(R.id.usersList);
		// Rows are filled after the activity starts, so callers get the list only once at least
		// one row is laid out.
		TestApp.waitUntil(() -> list.getChildCount() > 0);
		return list;
	}

	private static View row(ListView list, int i) {
		return list.getChildAt(i);
	}

	private static String name(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.accountItem_nameText)).getText().toString();
	}

	private static void click(ListView list, int i) {
		// This passes the row view, its position and the adapter's id, the same values a tap would
		// hand the item listener.
		list.performItemClick(row(list, i), i, list.getItemIdAtPosition(i));
		TestApp.waitUntil(() -> true);
	}

	@Test
	public void listsMarksSwitchesAddsAndDeletesAccounts() throws Exception {
		Login a = loggedIn(TestApp.newUser("acca"));
		Login b = loggedIn(TestApp.newUser("accb"));
		ListView list = openAccounts();
		// b logged in last, so it is first and is the current account.
		assertEquals(b.getUserName(), name(list, 0));
		assertEquals(a.getUserName(), name(list, 1));
		ImageView current = row(list, 0).findViewById(R.id.accountItem_avatar);
		ImageView other = row(list, 1).findViewById(R.id.accountItem_avatar);
		// The current account's avatar uses the current-head drawable, and every other row uses
		// the plain head.
		assertEquals(R.drawable.appdrawer_current_head, shadowOf(current.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.appdrawer_head, shadowOf(other.getDrawable()).getCreatedFromResId());

		// The footer row adds an account on the login page.
		AccountActivity accounts = (AccountActivity) list.getContext();
		// The footer is the last position, after both account rows.
		click(list, list.getCount() - 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());

		// Another account logs in through the server and the tabs restart with it.
		click(list, 1);
		// Switching waits on the server's answer, so the screen must finish before the started
		// activity is read.
		TestApp.waitUntil(accounts::isFinishing);
		assertEquals(MainTabActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
		// Both the saved login and the in-memory login now name account a.
		assertEquals(a.getUserId(), AccountUtil.getLogin(app).getUserId());
		assertEquals(a.getUserName(), AppConfig.currentLogin.getUserName());

		// Edit mode (the switch button's second press) deletes the current account and its login.
		list = openAccounts();
		Button toggle = ((AccountActivity) list.getContext()).findViewById(R.id.btnSwitch);
		toggle.performClick();
		toggle.performClick();
		TestApp.waitUntil(() -> true);
		Button delete = row(list, 1).findViewById(R.id.accountItem_deleteButton);
		// The delete button shows only in edit mode, so its visibility proves the mode switched.
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		TestApp.waitUntil(() -> true);
		// One account row is left in the store, and the saved and in-memory logins are cleared
		// because the deleted account was the current one.
		assertEquals(1, new FriendTopicStore(app).getUserInfoList().size());
		assertNull(AccountUtil.getLogin(app));
		assertNull(AppConfig.currentLogin);
		// The remaining account b moves up to the first row.
		assertEquals(b.getUserName(), name(list, 0));
	}

	@Test
	public void anAccountTheServerRefusesGoesBackToTheLoginPage() throws Exception {
		Login stale = TestApp.newUser("accx");
		// The stored password differs from the one the account was created with, so the server
		// refuses it. The later login accy becomes current at row 0, and the stale account sits at
		// row 1.
		loggedIn(new Login(stale.getUserName(), "changed", stale.getUserId()));
		loggedIn(TestApp.newUser("accy"));
		ListView list = openAccounts();
		AccountActivity accounts = (AccountActivity) list.getContext();
		click(list, 1);
		TestApp.waitUntil(accounts::isFinishing);
		// A refused account shows the expired-login toast, clears the saved login and opens the
		// login page.
		assertEquals(app.getString(R.string.toast_expired_login), ShadowToast.getTextOfLatestToast());
		assertNull(AccountUtil.getLogin(app));
		assertEquals(LoginActivity.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
	}
}
