/*
 * Checks the app's storage cache through full launches. After each launch the test reads where the
 * static StoragePaths fields point, which depends on whether external storage is mounted, and it
 * checks that files past a size are removed. It also checks that a topic page fetched online is
 * served from disk once the network is gone. Files are made empty but sized with RandomAccessFile,
 * so large sizes cost no writing. Each StoragePaths assertion depends on the launch just before
 * it.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.TopicActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.http.HttpClient;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J62, J63: the cache folders set up at start, cleaned past their size, read back offline. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startSetsUpTheCacheAndCleansItPastItsSize() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File sd = new File(Environment.getExternalStorageDirectory(), "HJApp/hjss/cache/files/");
		// A 61 MiB file (61 * 1024 * 1024 = 63,963,136 bytes) sits in the external images folder;
		// the test expects the launch to delete it.
		File huge = file(new File(sd, "images/huge"), 61 * 1024 * 1024);
		launch();
		assertEquals(sd.getPath() + "/temps/", StoragePaths.tempsPath);
		TestApp.waitUntil(() -> !huge.exists());

		// With external storage removed, the next launch is expected to use the "cache/files/"
		// folder beside the app's internal files folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		File internal = new File(app.getFilesDir().getParent(), "cache/files/");
		// A 1 KiB temp file must survive a launch, while the 6 MiB one made at the next step must
		// not, so the internal cleaning limit falls between these two sizes.
		File kept = file(new File(internal, "temps/small"), 1024);
		launch();
		assertEquals(internal.getPath() + "/images/", StoragePaths.imagesPath);
		assertTrue(kept.exists());
		File big = file(new File(internal, "temps/big"), 6 * 1024 * 1024);
		launch();
		assertFalse(big.exists());
	}

	@Test
	public void offlineListShowsThePageCachedBefore() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("cache"));
		String tag = "cache" + me.getUserId();
		post(me, "#" + tag + "# first");
		Activity online = topic(tag);
		TestApp.waitUntil(() -> TestApp.texts(online).contains(" first"));
		// the cached page is named by the user, never by the password
		assertFalse(String.join("/", new File(StoragePaths.filesPath).list()).contains(me.getUserPwd()));
		post(me, "#" + tag + "# second");

		// Clearing the active network makes the app see no connection, so this load must come from
		// the page cached by the online visit, which does not hold " second".
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity offline = topic(tag);
		TestApp.waitUntil(() -> TestApp.texts(offline).contains(" first"));
		assertFalse(TestApp.texts(offline).contains(" second"));
		// A tag never loaded online has no cached page, so the isEmpty toast is expected instead
		// of a list.
		topic(tag + "never");
		TestApp.waitUntil(() -> app.getString(R.string.isEmpty).equals(ShadowToast.getTextOfLatestToast()));
	}

	private void launch() {
		ReplacementServer.start();
		TestApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The three seconds let start-up work run before the caller checks paths or files.
		TestApp.pass(Duration.ofSeconds(3));
	}

	/**
	 * Makes the parent folders and then sets the length, so the file has exactly the given size
	 * with no data written; an existing file is resized rather than appended to.
	 */
	private static File file(File file, long size) throws Exception {
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(size);
		}
		return file;
	}

	private Activity topic(String tag) {
		return TestApp.open(new Intent(Intent.ACTION_VIEW, Uri.parse("hjss://TopicActivity/" + tag), app, TopicActivity.class));
	}

	/**
	 * Adds a post as the given user through the API's AddIng function.
	 */
	private void post(Login login, String text) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("functionName", "AddIng");
		params.put("UserId", login.getUserId());
		params.put("Content", text);
		HttpClient.post(app.getString(R.string.default_api), params);
	}
}
