/*
 * Tests of the More tab, which openMore opens after signing in. click finds a menu row by its item
 * id rather than its position and taps it, and started reads the next activity a screen launched.
 * Row ids map to the actions checked here: 1 settings, 2 accounts, 3 skins, 4 share, 6 feedback, 7
 * About, 8 exit and 9 the update check. The update test switches the server's version with
 * serverUpdate, then runs DetectionSoftUpdateService directly with the intent the More screen
 * sent, under different storage states and APK signatures. About is checked in both orientations
 * through one activity controller.
 */
package com.hj.ssn.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.more.AboutActivity;
import com.hj.ssn.activity.more.AccountActivity;
import com.hj.ssn.activity.more.MoreActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.activity.more.SkinListActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.service.DetectionSoftUpdateService;
import com.hj.ssn.sns2share.Share2SnsActivity;
import com.hj.ssn.util.AppConfig;
import com.umeng.fb.UMFeedbackService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The More tab: its menu, share and feedback, the update check and About (J52, J58–J60). */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The More tab's screen, signed in as a new user. */
	private MoreActivity openMore(Login user) {
		TestApp.signIn(user);
		return TestApp.open(new Intent(app, MoreActivity.class));
	}

	private static void click(MoreActivity more, long id) {
		ListView list = more.findViewById(R.id.listView);
		// Every position is scanned, and any row whose id matches is clicked; an id with no row
		// clicks nothing, leaving the caller's assertions to fail.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemIdAtPosition(i) == id)
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, id);
		TestApp.waitUntil(() -> true);
	}

	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsOpenTheirScreensAndExitClosesEveryScreen() throws Exception {
		MoreActivity more = openMore(TestApp.newUser("more"));
		// The tabs are opened so the exit dialog can later be seen closing them.
		MainTabActivity tabs = TestApp.open(new Intent(app, MainTabActivity.class));
		// The array is indexed by row id, so screens[2] is what row 2 opens; null entries are ids
		// this loop skips.
		Class<?>[] screens = { null, SettingsPrefActivity.class, AccountActivity.class, SkinListActivity.class,
				Share2SnsActivity.class, null, null, AboutActivity.class };
		for (int id = 1; id < screens.length; id++)
			if (screens[id] != null) {
				click(more, id);
				assertEquals(screens[id].getName(), started(more));
			}
		// Below the rows, the list's footer holds the image that opens the market.
		assertEquals(1, ((ListView) more.findViewById(R.id.listView)).getFooterViewsCount());
		more.findViewById(R.id.ivExit).performClick();
		// The footer image starts a view of a market: URI rather than a screen of the app.
		assertEquals("market", shadowOf(more).getNextStartedActivity().getData().getScheme());
		// A settings screen is opened too, to show that exit closes screens beyond the tabs.
		Activity settings = TestApp.open(new Intent(app, SettingsPrefActivity.class));
		click(more, 8);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dialog_exit_msg), shadowOf(exit).getMessage());
		assertFalse(tabs.isFinishing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitUntil(() -> true);
		// The tabs and the settings screen finish only after the confirm, not when the dialog
		// appears.
		assertTrue(tabs.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void shareOffersTheShareSheetAndFeedbackNamesTheUser() throws Exception {
		Login user = TestApp.newUser("share");
		MoreActivity more = openMore(user);
		click(more, 4);
		// The share row opens Share2SnsActivity, which hands its text to the system share sheet
		// and finishes itself at once.
		Activity share = TestApp.next(more);
		Intent sheet = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
		Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(app.getString(R.string.shareContent), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
		click(more, 6);
		// The feedback row stores the signed-in user's name in the feedback contact map under the
		// key shown.
		assertEquals(user.getUserName(), UMFeedbackService.getContactMap().get("星海账号"));
	}

	private static void serverUpdate(int ver) throws Exception {
		try (InputStream in = new URL("http://t.service.example/service/android/update.ashx?action=set_update&ver="
				+ ver).openStream()) {
			// The body is read only so that the request completes and the server takes the new
			// version.
			in.readAllBytes();
		}
	}

	@Test
	public void updateSaysCurrentOrDownloadsTheNewerApkAndRefusesItsSignature() throws Exception {
		MoreActivity more = openMore(TestApp.newUser("upd"));
		click(more, 9);
		// With the server at version 1, the check reports the app as current with a toast.
		TestApp.waitUntil(() -> "已经是最新版本。".equals(ShadowToast.getTextOfLatestToast()));
		try {
			serverUpdate(2);
			click(more, 9);
			// The check shows a progress dialog while it waits for the server, and the offer is
			// read only after another dialog replaces it.
			TestApp.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.label_soft_update), shadowOf(offer).getTitle());
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.waitUntil(() -> true);
		} finally {
			// Version 1 is put back even if an assertion fails; the started service intent stays
			// recorded for the steps below.
			serverUpdate(1);
		}
		Intent start = shadowOf(more).getNextStartedService();
		// The service is started by an intent whose action is the service's class name, and its
		// apkUrl extra is reused below.
		assertEquals(DetectionSoftUpdateService.class.getName(), start.getAction());
		// Without an SD card nothing is fetched; with one the APK comes down and, not being signed
		// like the app, is deleted and the download fails.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// startCommand(0, 1) passes no flags and start id 1, as on a first start.
		Robolectric.buildService(DetectionSoftUpdateService.class, start).create().startCommand(0, 1);
		assertEquals(app.getString(R.string.note_not_sdcard), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(DetectionSoftUpdateService.class, start).create().startCommand(0, 1);
		String fail = app.getString(R.string.note_apk_down_fail);
		TestApp.waitUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		FrameLayout progress = new FrameLayout(app);
		// The download notification's RemoteViews are inflated into a throwaway FrameLayout so its
		// progress text can be read: the transfer reached 100% before the signature check failed.
		progress.addView(shadowOf(notifications).getNotification(10005).contentView.apply(app, progress));
		assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
		// The refused file is removed, so nothing from this run is left to install.
		assertFalse(new File(AppConfig.baseDir, "hjss_ing.apk").exists());

		// Sent without a Content-Length and signed like the app, the APK is saved and installed; a
		// sticky restart with no intent downloads nothing.
		File apk = new File(AppConfig.baseDir, "hjss_ing.apk");
		TestApp.signLikeTheApp(apk);
		// The query is appended to the URL from the same intent, so the service fetches the same
		// file, now chunked.
		start.putExtra("apkUrl", start.getStringExtra("apkUrl") + "?chunked=1");
		Robolectric.buildService(DetectionSoftUpdateService.class, start).create().startCommand(0, 1);
		TestApp.waitUntil(() -> app.getString(R.string.note_apk_down_ok).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(apk.length() > 0);
		// Install is asked for by starting an activity with the saved file's URI.
		assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
		Robolectric.buildService(DetectionSoftUpdateService.class).create().get().onStartCommand(null, 0, 2);
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
		// The saved APK is deleted so later tests do not find it.
		apk.delete();
	}

	@Test
	public void aboutShowsTheVersionInPortraitAndLandscape() {
		ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
		AboutActivity first = about.get();
		// The version label joins the moreVersion string with the version name 1.0.
		String version = app.getString(R.string.moreVersion) + "1.0";
		assertEquals(version, ((TextView) first.findViewById(R.id.tvVersion)).getText().toString());
		RuntimeEnvironment.setQualifiers("+land");
		// The qualifiers switch the resources to landscape first, so the configuration copied from
		// them carries the new orientation.
		Configuration land = new Configuration(app.getResources().getConfiguration());
		about.configurationChange(land);
		// Rebuilt in place (the manifest lets it handle the rotation) with the landscape layout.
		assertSame(first, about.get());
		// The landscape layout's own version view shows the same text.
		assertEquals(version, ((TextView) first.findViewById(R.id.tvVersion_landscape)).getText().toString());
	}
}
