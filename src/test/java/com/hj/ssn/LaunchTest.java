/*
 * Follows the launcher path against the replacement server. It resolves the launch intent from the
 * package manager, shows that activity, advances the main looper by three seconds, then opens
 * whatever the splash started. Native graphics mode lets the screenshot render real pixels.
 */
package com.hj.ssn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hj.ssn.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app started from its launcher, as a new user would: the splash, then the login screen.
 * Also the README's start command: it prints the texts of the screen it reaches and saves a
 * screenshot to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void launcherShowsTheSplashThenTheLoginScreen() throws Exception {
		// Started first, so any network call from the splash reaches the replacement server
		// through the proxy.
		ReplacementServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry, so the test names no splash class itself.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = TestApp.open(launch);

		// Runs the main-looper tasks due in the next three seconds, so a screen started from a
		// delayed post within that span gets recorded.
		TestApp.pass(Duration.ofSeconds(3));
		Activity login = TestApp.next(splash);

		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(splash.isFinishing());
		String texts = TestApp.texts(login);
		System.out.println("Screen " + login.getClass().getSimpleName() + ":\n" + texts);
		TestApp.screenshot(login, "target/screens/start.png");
		// Checked after printing and saving the screenshot, so both exist even when the assertion
		// fails.
		assertTrue(texts.contains(app.getString(R.string.label_login)));
	}
}
