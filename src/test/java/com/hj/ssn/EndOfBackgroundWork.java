/*
 * A Robolectric set-up hook that polls every 10 ms, for at most 20 seconds, until the AsyncTask
 * pool is idle with an empty queue and no live thread's class comes from an app package.
 */
package com.hj.ssn;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up a test, waits until the background work that the app started in the
 * test before has ended: its AsyncTasks and its own threads (list pictures, widget, sync). Robolectric
 * then drops what that work posted to the main looper. Posted later, it would run inside the set-up,
 * before the new test's application exists, or show in the new test. Registered in META-INF/services.
 */
public final class EndOfBackgroundWork implements TestEnvironmentLifecyclePlugin {
	@Override
	public void onSetupApplicationState() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// After this deadline, set-up goes on even if work is still running.
		long deadline = System.currentTimeMillis() + 20000;
		// Matches thread subclasses declared in the app, such as the anonymous Thread in
		// ImageLoader2 (com.hj.ssn.util.ImageLoader2$2). Plain Thread objects don't match, and
		// neither do com.hj.ssnfinal classes, because of the trailing dot.
		while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty() || Thread.getAllStackTraces().keySet()
				.stream().anyMatch(t -> t.getClass().getName().startsWith("com.hj.ssn.")))
				&& System.currentTimeMillis() < deadline) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and stops waiting.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
