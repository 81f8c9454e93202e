/*
 * Helpers that drive the Robolectric app. They create fresh accounts on the replacement server,
 * put the app in a signed-in state, fake an APK's signature, and reroute the proxy to a fake
 * sign-in page. They also step the main looper and open the screens the app started. waitUntil
 * mixes looper idling with real sleeps because the app's work also runs on real background
 * threads. texts and screenshot both work from the activity's decor view.
 */
package com.hj.ssn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.MessageTextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app in Robolectric the way a user's device would: looper, next screens, texts. */
public final class TestApp {
	private TestApp() {
	}

	/**
	 * A per-JVM counter appended to names, so two users made in the same nanosecond window still
	 * differ.
	 */
	private static final AtomicInteger users = new AtomicInteger();

	/**
	 * A new account on the replacement server (registered by email, password 123456), so that a
	 * test's changes touch no other test's data. Returns its login.
	 */
	public static Login newUser(String prefix) throws IOException {
		ReplacementServer.start();
		// Prefix "u", a nanoTime ending in 123456 and counter 1 give "u1234561". The modulo keeps
		// names short.
		String name = prefix + System.nanoTime() % 1000000 + users.incrementAndGet();
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://t.service.example/service/android/register.ashx").openConnection();
		// Makes this a POST. The form body below is written before the reply is read.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The email address is the name followed by a percent-encoded at-sign and a domain.
			out.write(("action=register_by_email&source=test&userpwd=123456&username="
					+ URLEncoder.encode(name, "UTF-8") + "&email=" + name + "%40example.com").getBytes("UTF-8"));
		}
		String reply;
		try (InputStream in = c.getInputStream()) {
			reply = new String(in.readAllBytes(), "UTF-8");
		}
		// Pulls the digits after "id":, with or without a quote, so {"id":"42"} gives "42". With
		// no match, the whole reply comes back unchanged.
		String id = reply.replaceAll(".*\"id\":\"?(\\d+).*", "$1");
		// The Login carries the md5Short form of 123456, not the plain password.
		return new Login(name, MessageTextUtils.md5Short("123456"), id);
	}

	/** Leaves the app signed in as the given account, as a past login leaves it. */
	public static Login signIn(Login login) {
		// Writes the saved account and sets the in-memory current login, so both name the same
		// user.
		AccountUtil.saveAccount(login.getUserName(), login.getUserPwd(), login.getUserId(),
				RuntimeEnvironment.getApplication());
		AppConfig.currentLogin = login;
		return login;
	}

	/** Makes the APK at this path read as signed with the app's own certificate. */
	public static void signLikeTheApp(File apk) {
		// One fixed signature is placed on both the installed package and the archive, so
		// comparing the two finds them equal.
		Signature[] signed = { new Signature("0a0b0c") };
		PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		// Overwrites the signatures in the shadow package manager's info for the app's own
		// package.
		shadowOf(packages).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = signed;
		PackageInfo archive = new PackageInfo();
		archive.signatures = signed;
		// An archive-info lookup for this absolute path now returns that signature.
		shadowOf(packages).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
	}

	/**
	 * Until the returned switch is closed, every request of the app gets a page that is not the
	 * server's reply, as behind a network's sign-in page.
	 */
	public static AutoCloseable signInPage() throws IOException {
		// Port 0 picks any free port, and every path gets the same 200 page.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			byte[] body = "<html>sign in to this network</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		page.start();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
		// Closing restores the replacement server's port and stops the page server without delay.
		return () -> {
			System.setProperty("http.proxyPort", port);
			page.stop(0);
		};
	}

	/** Runs the main looper, and lets background tasks finish, until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs every main-looper task due now, including ones that background work posted
			// since the last round.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out waiting");
			try {
				// Real time passes between rounds so background threads can progress. After 20
				// seconds in all, an AssertionError is thrown.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the given time pass on the main looper's clock (animations, delayed posts). */
	public static void pass(Duration time) {
		// Advances the looper's clock and runs the tasks due within that span, without any real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Builds and shows the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The intent needs an explicit component; one without it fails here.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup takes the activity through create, start and resume, and makes it visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that the activity started last, built and shown. */
	public static <T extends Activity> T next(Activity from) {
		// Consumes the recorded intent. Null means the activity started nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("no screen was started");
		return open(intent);
	}

	/** The texts of the shown text views on the activity's screen, one a line. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
		// skipped.
		if (!view.isShown())
			return;
		// Buttons and edit fields are TextViews too, so their labels and contents appear. Empty
		// texts add no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		// Depth-first in child order, so the lines follow the view tree.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Draws the activity's window into a PNG file (needs native graphics mode). */
	public static void screenshot(Activity activity, String path) throws IOException {
		View root = activity.getWindow().getDecorView();
		// At least 1×1, since createBitmap rejects a zero size, which a window not yet laid out
		// would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		// The path needs a directory part, or getParentFile returns null.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
