/*
 * Drives the skin list screen through one skin's whole life: a refused unsigned download, a signed
 * download handed to the system installer, applying the installed package, and falling back once
 * the package is deleted. SkinManager.skinPackage is static state shared with the app. The test
 * clears it before it starts and the @After method clears it again, so later tests run on the
 * built-in skin. openSkins reopens the screen after each change, so every step reads the labels a
 * freshly opened screen lays out.
 */
package com.hj.ssn.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.more.SkinListActivity;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.SkinManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** More → Skins: download, install and apply a skin, and the fall-back to the built-in one (J57). */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Waits for exactly three rows. The test relies on row 0 being the built-in skin and row 1 the
	 * downloadable one.
	 */
	private ListView openSkins() {
		SkinListActivity skins = TestApp.open(new Intent(app, SkinListActivity.class));
		ListView list = skins.findViewById(R.id.skin_list);
		TestApp.waitUntil(() -> list.getChildCount() == 3);
		return list;
	}

	private static Button action(ListView list, int row) {
		return list.getChildAt(row).findViewById(R.id.skin_action);
	}

	/**
	 * Takes and consumes the next intent started by the activity that owns the list; it is null
	 * when nothing was started, which the unsigned case checks.
	 */
	private static Intent started(ListView list) {
		return shadowOf((SkinListActivity) list.getContext()).getNextStartedActivity();
	}

	/**
	 * Clearing the static selection here also covers a test that fails midway with a skin applied.
	 */
	@After
	public void builtInSkin() {
		SkinManager.skinPackage = null;
	}

	@Test
	public void downloadsInstallsAndAppliesASkin() throws Exception {
		// The field is static, so it may still hold a value from another test in the same JVM.
		SkinManager.skinPackage = null;
		// Removing any earlier apk makes row 1 start in its download state.
		File apk = new File(AppConfig.skinDir, "hjss_skin15_0.apk");
		apk.delete();
		TestApp.signIn(TestApp.newUser("skin"));
		MainTabActivity tabs = TestApp.open(new Intent(app, MainTabActivity.class));
		ListView list = openSkins();
		assertEquals("正在使用", action(list, 0).getText().toString());
		assertFalse(action(list, 0).isEnabled());
		assertEquals("下载", action(list, 1).getText().toString());

		// A package not signed like the app (the server's placeholder) is refused and not kept.
		action(list, 1).performClick();
		// The refusal shows only as a toast, and the download runs asynchronously, so the test
		// waits for that exact text.
		TestApp.waitUntil(() -> "下载皮肤失败。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(started(list));
		assertFalse(apk.exists());
		// Signed with the app's certificate, it goes to the installer.
		TestApp.signLikeTheApp(apk);
		ListView signedList = openSkins();
		action(signedList, 1).performClick();
		// Uses peek, not get, so the intent stays queued for started() on the next line.
		TestApp.waitUntil(() -> shadowOf((SkinListActivity) signedList.getContext()).peekNextStartedActivity() != null);
		Intent installer = started(signedList);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertTrue(apk.length() > 0);
		// A reopened screen finds the apk on disk and labels row 1 for installing. Its click
		// starts the installer at once with the same file, with no wait, because nothing is
		// downloaded.
		ListView downloaded = openSkins();
		assertEquals("安装", action(downloaded, 1).getText().toString());
		action(downloaded, 1).performClick();
		assertEquals(Uri.fromFile(apk), started(downloaded).getData());

		// The installer puts the package on the device; "use" restarts the tabs with it.
		PackageInfo skin = new PackageInfo();
		skin.packageName = "com.hj.ssn.skin15_0";
		shadowOf(app.getPackageManager()).installPackage(skin);
		ListView installed = openSkins();
		action(installed, 1).performClick();
		// Applying a skin finishes the running tab activity and starts a new MainTabActivity, so
		// the whole UI is rebuilt with the chosen package.
		assertTrue(tabs.isFinishing());
		assertEquals("com.hj.ssn.skin15_0", SkinManager.skinPackage);
		assertEquals(MainTabActivity.class.getName(), shadowOf((SkinListActivity) installed.getContext())
				.getNextStartedActivity().getComponent().getClassName());
		// Once the skin is removed, its package is unknown and the screens take the built-in skin.
		shadowOf(app.getPackageManager()).deletePackage("com.hj.ssn.skin15_0");
		// The test never clears skinPackage here; row 0 shows as in use again only because the
		// package is gone from the package manager.
		assertEquals("正在使用", action(openSkins(), 0).getText().toString());
	}
}
