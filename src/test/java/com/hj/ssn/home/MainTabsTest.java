/*
 * Robolectric tests of the main tab screen, which start() builds and runs through its whole setup
 * after each test signs in a fresh user. The @Before step starts ReplacementServer, clears the
 * in-memory login and sets the SSN_APP start count so that ordinary starts show no prompt. A test
 * that needs the prompt sets the count itself. Tabs are reached through their radio buttons and
 * checked through the intent of the activity each tab hosts. The update test changes the version
 * stored behind the update endpoint and then puts it back.
 */
package com.hj.ssn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.HomeListActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.gc.GCActivity;
import com.hj.ssn.activity.more.MoreActivity;
import com.hj.ssn.activity.square.SquareActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's five tabs, what it does at start (prompt, update check) and how it is left. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		ReplacementServer.start();
		// Each test begins with no login held in memory, so only the sign-in it makes counts.
		AppConfig.currentLogin = null;
		AccountUtil.putInt("SSN_APP", 21, app); // past the launch prompt
	}

	private static MainTabActivity start() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	private static RadioButton button(MainTabActivity main, int i) {
		// The tab buttons are found by tag, "radio_button0" to "radio_button4", inside the buttons
		// group, so the index follows the tab order checked below.
		return (RadioButton) main.findViewById(R.id.buttons_group).findViewWithTag("radio_button" + i);
	}

	/** The intent of the screen the current tab shows. */
	private static Intent content(TabHost host) {
		// The tab host's context is the MainTabActivity itself, and its current child activity is
		// the screen under the selected tab.
		return ((MainTabActivity) host.getContext()).getCurrentActivity().getIntent();
	}

	@Test
	public void tabsSwitchAndTheLastTabComesBackPerUser() throws Exception {
		Login user = TestApp.signIn(TestApp.newUser("tabs"));
		MainTabActivity main = start();
		TabHost host = main.getTabHost();
		assertEquals("home_tab", host.getCurrentTabTag());
		Class<?>[] screens = { HomeListActivity.class, GCActivity.class, SquareActivity.class,
				FanOrAttentionListActivity.class, MoreActivity.class };
		for (int i = 0; i < 5; i++) {
			button(main, i).performClick();
			// i indexes both the radio button and the expected screen, so clicking button 1 must
			// show GCActivity.
			assertEquals(screens[i].getName(), content(host).getComponent().getClassName());
			// listType and the userId extra are joined into one string so a single assertion
			// checks both: for a user id "42", the fourth tab must carry listType 3 and userId
			// "42", giving "342".
			if (i == 3)
				assertEquals(3 + user.getUserId(), content(host).getIntExtra("listType", 0) + content(host).getStringExtra("userId"));
		}

		// A second, fresh start opens on the More tab, the last one clicked, so the selected tab
		// is remembered for this user.
		assertEquals("more_tab", start().getTabHost().getCurrentTabTag());
		// The broadcast reaches the first activity, which is still alive and switches tabs when
		// its receiver runs; hence the wait rather than an immediate check.
		app.sendBroadcast(new Intent("com.hj.ssn.activity.MainTabActivity").putExtra("indexTab", "message"));
		TestApp.waitUntil(() -> "message_tab".equals(host.getCurrentTabTag()));
		// The message tab's radio button, index 2, must follow the switch so the button row and
		// the tab host agree.
		assertTrue(button(main, 2).isChecked());

		TestApp.signIn(TestApp.newUser("tabs"));
		// A different, new user has no remembered tab, so a start after that sign-in falls back to
		// the home tab.
		assertEquals("home_tab", start().getTabHost().getCurrentTabTag());
	}

	@Test
	public void afterTwentyStartsTheAppAsksWhetherTheUserLikesIt() throws Exception {
		TestApp.signIn(TestApp.newUser("like"));
		AccountUtil.putInt("SSN_APP", 19, app);
		// Starting at 19 only raises the count to 20, and no dialog appears.
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		// These are the counts each button leaves: positive and negative move past the prompt to
		// 21, while neutral restarts the count at 1.
		int[] counts = { 21, 1, 21 };
		for (int i = 0; i < 3; i++) {
			assertEquals(20, AccountUtil.getInt("SSN_APP", app));
			// A start with the count at 20 shows the question dialog, and each pass answers a new
			// one with a different button.
			MainTabActivity main = start();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.used_title), shadowOf(dialog).getTitle());
			dialog.getButton(buttons[i]).performClick();
			TestApp.waitUntil(() -> !dialog.isShowing());
			assertEquals(counts[i], AccountUtil.getInt("SSN_APP", app));
			if (i == 0) {
				// The positive answer also opens the share chooser from the tab screen, carrying
				// the app's share text.
				Intent chooser = shadowOf((Activity) main).getNextStartedActivity();
				assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
				assertEquals(app.getString(R.string.shareContent), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
			}
			// The count goes back to 20 so the next pass's start shows the dialog again.
			AccountUtil.putInt("SSN_APP", 20, app);
		}
	}

	/** Lets the tasks started so far finish, their results delivered. */
	private static void settle() {
		AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs its tasks one after another, so this marker runs only after the
		// AsyncTasks queued before it have finished their background work.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		TestApp.waitUntil(done::get);
		// The second wait gives the main thread a turn to deliver those tasks' results, such as
		// showing the update dialog.
		TestApp.waitUntil(() -> true);
	}

	private static String update(String query) throws Exception {
		try (InputStream in = new URL("http://t.service.example/service/android/update.ashx?" + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void theUpdateCheckAtStartOffersOnlyANewerVersion() throws Exception {
		TestApp.signIn(TestApp.newUser("update"));
		String before = update("action=update");
		// Each replaceAll matches the whole single-line body, with greedy ".*" on both sides, so
		// only the captured group survives: a body {"ver":"3","desc":"x"} gives ver "3" and desc
		// "x". A body the pattern does not match comes back unchanged.
		String ver = before.replaceAll(".*\"ver\":\"(\\d+)\".*", "$1"), desc = before.replaceAll(".*\"desc\":\"([^\"]*)\".*", "$1");
		try {
			update("action=set_update&ver=1");
			// With version 1 on the server, the start finds nothing newer and shows no dialog.
			start();
			settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			// Version 2 counts as newer, so the next start offers it with this description.
			update("action=set_update&ver=2&desc=" + URLEncoder.encode("修正了一些问题", "UTF-8"));
			start();
			settle();
		} finally {
			// This runs even when an assertion fails, restoring the server's version and
			// description for the other tests. The dialog shown before it stays the latest, so it
			// is checked afterwards.
			update("action=set_update&ver=" + ver + "&desc=" + URLEncoder.encode(desc, "UTF-8"));
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.label_soft_update), shadowOf(dialog).getTitle());
		assertEquals("修正了一些问题", shadowOf(dialog).getMessage());
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		TestApp.signIn(TestApp.newUser("back"));
		MainTabActivity main = start();
		HomeListActivity home = (HomeListActivity) main.getCurrentActivity();
		// Back is sent to the home screen under the tab, the way a key press would arrive.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(app.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		// The first Back only warns with a toast and leaves the tabs open.
		assertTrue(!main.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The second Back finishes both the tab screen and its child.
		assertTrue(main.isFinishing() && home.isFinishing());
	}

	@Test
	public void withoutASavedLoginTheLoginScreenOpens() {
		// Saving empty account values leaves no login for the start to use.
		AccountUtil.saveAccount("", "", "", app);
		MainTabActivity main = start();
		assertEquals(app.getString(R.string.loading_load_login), ShadowToast.getTextOfLatestToast());
		// TestApp.next returns the activity the main screen started, which must be the login
		// screen while the main screen finishes.
		assertEquals(LoginActivity.class, TestApp.next(main).getClass());
		assertTrue(main.isFinishing());
	}
}
