/*
 * Tests of the settings screen, which each test opens fresh after clearing the preferences cached
 * in a static field and signing in a new user. click finds a preference by key in the screen's
 * list adapter and taps its row; choose taps an item in whatever list dialog that preference
 * opened. Results are read back through the static readers on SettingsPrefActivity, from the cache
 * folders, and from the text size of a list screen opened afterwards.
 */
package com.hj.ssn.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.Preference;
import android.util.TypedValue;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.more.AboutActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.util.AccountUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** More → Settings: the preferences, clearing the cache and the font size (J53–J55). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SettingsPrefActivity settings;

	@Before
	public void openSettings() throws Exception {
		// The preferences are kept in a static field; a past test's application must not answer.
		java.lang.reflect.Field prefs = SettingsPrefActivity.class.getDeclaredField("sharedPreferences");
		prefs.setAccessible(true);
		// The field is static, so the target passed is null, and so is the value it is set to.
		prefs.set(null, null);
		TestApp.signIn(TestApp.newUser("set"));
		settings = TestApp.open(new Intent(app, SettingsPrefActivity.class));
	}

	private void click(String key) {
		ListView list = settings.getListView();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++)
			if (rows.getItem(i) instanceof Preference && key.equals(((Preference) rows.getItem(i)).getKey())) {
				// The view passed is null; only the position and id reach the preference screen's
				// click handling.
				list.performItemClick(null, i, rows.getItemId(i));
				TestApp.waitUntil(() -> true);
				return;
			}
		// This is reached only when no row carries the key, so a renamed preference fails with its
		// name.
		fail("no preference " + key);
	}

	@Test
	public void everyPreferenceChangesWhatTheAppReads() throws Exception {
		// Each pair holds a preference key and the name of the static reader on
		// SettingsPrefActivity that reports it.
		String[][] switches = { { "auto_remind", "isAutoRemind" }, { "audio", "isAudioOn" },
				{ "vibrator", "isVibratorOn" }, { "screenorientation", "isLandscapeAllowed" },
				{ "fast_scroll_bar", "isFastScrollOn" } };
		for (String[] s : switches) {
			java.lang.reflect.Method reader = SettingsPrefActivity.class.getMethod(s[1], Context.class);
			// The reader is invoked with a null target since it is static, and the value before
			// the click is kept so each switch must flip, whatever its default.
			boolean before = (Boolean) reader.invoke(null, app);
			click(s[0]);
			assertEquals(s[0], !before, reader.invoke(null, app));
		}
		// The orientation switch lets every screen follow the device.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER,
				TestApp.open(new Intent(app, AboutActivity.class)).getRequestedOrientation());
		click("interval");
		choose(ShadowAlertDialog.getLatestAlertDialog(), 0);
		// The first interval choice is read back as 60000.
		assertEquals(60000, SettingsPrefActivity.getInterval(app));
		click("loadviewmode");
		choose(ShadowAlertDialog.getLatestAlertDialog(), 2);
		// The third load-view choice is read back as mode 2, matching its position.
		assertEquals(2, SettingsPrefActivity.getLoadViewMode(app));
		// The reminders are set only in their dialog, which switches each on and off.
		assertNull(settings.findPreference("notify_at"));
		click("remind_category");
		AlertDialog remind = ShadowAlertDialog.getLatestAlertDialog();
		String[] readers = { "isNotifyAt", "isNotifyComment", "isNotifyFans" };
		// The first pass turns each reminder on in turn and the second turns each off, so every
		// tap must flip its reader.
		for (boolean on : new boolean[] { true, false })
			for (int i = 0; i < readers.length; i++) {
				choose(remind, i);
				assertEquals(readers[i], on, SettingsPrefActivity.class.getMethod(readers[i], Context.class).invoke(null, app));
			}
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Changing settings sends a broadcast with the SETTING action, found as the last one sent.
		assertEquals("com.hj.ssn.action.SETTING", sent.get(sent.size() - 1).getAction());
	}

	private static void choose(AlertDialog dialog, int item) {
		// The item index serves as both the position and the id.
		dialog.getListView().performItemClick(dialog.getListView().getChildAt(item), item, item);
		TestApp.waitUntil(() -> true);
	}

	@Test
	public void clearCacheAsksThenDeletesThePagesAndImages() {
		// A list read before leaves its page and the avatars in the cache.
		AllListActivity list = TestApp.open(new Intent(app, AllListActivity.class).putExtra("type", 1));
		// The wait ends only once the list shows content and the images folder exists with at
		// least one file, since listing a missing folder gives null.
		TestApp.waitUntil(() -> list.findViewById(R.id.ingItem_contentText) != null
				&& new File(StoragePaths.imagesPath).list() != null && new File(StoragePaths.imagesPath).list().length > 0);
		List<File> cached = new ArrayList<>(Arrays.asList(new File(StoragePaths.imagesPath).listFiles()));
		// Only cached pages from the recent list request are added, picked out of the files folder
		// by that name.
		cached.addAll(Arrays.asList(new File(StoragePaths.filesPath).listFiles(f -> f.getName().contains("GetRecentIngList"))));
		// At least one cached page must be among the files, or the check after clearing would
		// prove nothing about pages.
		assertTrue(cached.stream().anyMatch(f -> f.getName().contains("GetRecentIngList")));
		click("clear_cache");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.clear_cache_info), shadowOf(ask).getMessage());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Clearing runs after the confirm and ends with a toast, so the wait for it comes before
		// the files are checked.
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());
		for (File f : cached)
			assertFalse(f.getName(), f.exists());
	}

	@Test
	public void fontSizeSliderSetsTheListTextSize() {
		click("seek_bar");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar slider = dialog.findViewById(R.id.setting_seek);
		slider.setProgress(40);
		// Moving the slider to 40 shows 19.0 as the size.
		assertEquals("19.0", ((TextView) dialog.findViewById(R.id.font_size_text)).getText().toString());
		// The positive button puts back the default size and keeps the dialog open; Back closes it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitUntil(() -> true);
		// 16 is the default the positive button restores.
		assertEquals(16f, AccountUtil.getFontSize(app), 0.01);
		assertTrue(dialog.isShowing());
		slider.setProgress(40);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.waitUntil(() -> true);
		assertFalse(dialog.isShowing());
		// The size is kept as the slider moves, not by a button: after the reset to 16, moving
		// back to 40 and closing with the negative button still leaves list text at 19 sp.
		AllListActivity list = TestApp.open(new Intent(app, AllListActivity.class).putExtra("type", 1));
		TestApp.waitUntil(() -> list.findViewById(R.id.ingItem_contentText) != null);
		TextView text = list.findViewById(R.id.ingItem_contentText);
		// getTextSize reports pixels, so 19 sp is converted with the app's display metrics before
		// the comparison.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, app.getResources().getDisplayMetrics()),
				text.getTextSize(), 0.01);
	}
}
