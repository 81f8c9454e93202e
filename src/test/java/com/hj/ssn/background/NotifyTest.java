/*
 * Exercises the notification polling that the main tabs start. Test users make mentions, replies
 * and follows through the API, and preferences choose which kinds notify and how often.
 * Robolectric builds the NotifyService from the intent the tabs asked to start. Notification ids
 * 10001, 10002 and 10003 carry comments, mentions and fans respectively. The second test feeds
 * each notification's intent back into the tabs and checks, through the notify-count endpoint,
 * that the matching counter falls to "0". Both tests end by destroying what they started and
 * writing back settings with every kind off.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.HomeListActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.MsgCommentActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.NotifyNumByJson;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.http.HttpJsonAdapter;
import com.hj.ssn.service.NotifyService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** J11, J12: the main tabs' polling service posts notifications; opening one clears its counter. */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of this manager keeps posted notifications by id, and the tests read them from
	 * it.
	 */
	private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void pollingPostsANotificationForEachEnabledKindWithANewCount() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("notify"));
		Login other = TestApp.newUser("fan");
		server("AddIng", "UserId", other.getUserId(), "Content", "@" + me.getUserName() + " hi");
		server("doFans", "MyId", other.getUserId(), "userid", me.getUserId());
		// Mentions and comments are on, fans off, and the interval preference is the string "200".
		// Only 10002 is expected; the follow gives no 10003 because fans are off.
		settings(true, true, false, "200");

		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		ServiceController<NotifyService> service = startedService();
		// The first round finds one mention, so the ticker starts with the count 1 before the
		// label strings.
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(10002) != null);
		assertEquals("1 " + app.getString(R.string.label_at) + app.getString(R.string.label_notification),
				shadowOf(manager).getNotification(10002).tickerText);
		assertNull(shadowOf(manager).getNotification(10003));
		assertNull(shadowOf(manager).getNotification(10001));
		server("AddIng", "UserId", other.getUserId(), "Content", "@" + me.getUserName() + " again");
		// A second mention reposts the same id with number 2 on a later round instead of adding a
		// notification.
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(10002).number == 2);
		// Requests that fail (a page that is not the server's reply) skip their rounds; polling goes on.
		try (AutoCloseable page = TestApp.signInPage()) {
			// While the sign-in page answers in place of the server, rounds fail; once it closes,
			// the next mention must still lift the number to 3.
			Thread.sleep(1000);
		}
		server("AddIng", "UserId", other.getUserId(), "Content", "@" + me.getUserName() + " back");
		TestApp.waitUntil(() -> shadowOf(manager).getNotification(10002).number == 3);
		// Tabs and service are torn down before quieter settings (all kinds off, "120000") are
		// written back for the tests that follow.
		tabs.destroy();
		service.destroy();
		settings(false, false, false, "120000");
	}

	@Test
	public void openingANotificationShowsItsListAndClearsItsCounter() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("opener"));
		Login other = TestApp.newUser("fan");
		// The reply to AddIng is the new post's id; AddReply targets it, giving this user one
		// comment.
		String post = server("AddIng", "UserId", me.getUserId(), "Content", "mine");
		server("AddReply", "UserId", other.getUserId(), "IngId", post, "Content", "nice");
		server("AddIng", "UserId", other.getUserId(), "Content", "@" + me.getUserName() + " hi");
		server("doFans", "MyId", other.getUserId(), "userid", me.getUserId());
		// All three kinds are on with a long interval, so the wait ends on the three notifications
		// from the first round.
		settings(true, true, true, "120000");
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		ServiceController<NotifyService> service = startedService();
		TestApp.waitUntil(() -> shadowOf(manager).size() == 3);
		Intent at = shown(10002), comment = shown(10001), fans = shown(10003);
		// The three intents are kept before the service goes, and the rest of the test works from
		// them.
		service.destroy();
		HomeListActivity home = (HomeListActivity) tabs.get().getCurrentActivity();

		// The mention intent is expected to switch Home to the mentions list (its title text) and
		// bring the endpoint's getAttentionCount to "0".
		tabs.newIntent(at);
		TestApp.waitUntil(() -> counts(me).getAttentionCount().equals("0")
				&& ((TextView) home.findViewById(R.id.tvShowName)).getText().toString().equals("@提到我"));
		assertTrue(TestApp.texts(home).contains(" hi"));
		tabs.newIntent(comment);
		TestApp.waitUntil(() -> counts(me).getCommentCount().equals("0"));
		// The comment intent starts MsgCommentActivity rather than changing a list inside Home.
		assertEquals(MsgCommentActivity.class.getName(), shadowOf((Activity) tabs.get()).getNextStartedActivity().getComponent().getClassName());
		tabs.newIntent(fans);
		TestApp.waitUntil(() -> counts(me).getFansCount().equals("0"));
		// The fans intent starts FanOrAttentionListActivity for a result, with listType 1.
		ShadowActivity.IntentForResult list = shadowOf((Activity) tabs.get()).getNextStartedActivityForResult();
		assertEquals(FanOrAttentionListActivity.class.getName(), list.intent.getComponent().getClassName());
		assertEquals(1, list.intent.getIntExtra("listType", 0));
		tabs.destroy();
		settings(false, false, false, "120000");
		// the home list keeps its chosen list in a static: back to the default for later tests
		Field homeList = HomeListActivity.class.getDeclaredField("currentTab");
		homeList.setAccessible(true);
		homeList.setInt(null, 0);
	}

	/**
	 * Sends one API call and returns the reply text, which AddIng callers use as the new post's
	 * id.
	 */
	private String server(String functionName, String... pairs) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("functionName", functionName);
		// The varargs are read as name/value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < pairs.length; i += 2)
			params.put(pairs[i], pairs[i + 1]);
		return HttpClient.post(app.getString(R.string.default_api), params);
	}

	private void settings(boolean at, boolean comment, boolean fans, String interval) {
		// auto_remind is always set true and the rest comes from the arguments; commit() writes at
		// once, so a service created afterwards reads them.
		SettingsPrefActivity.getDefaultSharedPreference(app).edit().putBoolean("auto_remind", true)
				.putBoolean("notify_at", at).putBoolean("notify_comment", comment)
				.putBoolean("notify_fans", fans).putString("interval", interval).commit();
	}

	/** The service the main tabs started, created as the system would. */
	private ServiceController<NotifyService> startedService() {
		// The intent the tabs asked to start is first checked to resolve to NotifyService, then
		// the service is created with it.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotifyService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
		return Robolectric.buildService(NotifyService.class, started).create();
	}

	/** The intent that tapping the posted notification sends. */
	private Intent shown(int id) {
		// The shadow of the notification's PendingIntent gives back the Intent it was made from.
		return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
	}

	private NotifyNumByJson counts(Login login) {
		Map<String, String> params = new HashMap<>();
		params.put("userid", login.getUserId());
		try {
			// A failing request becomes an AssertionError, so callers such as the wait conditions
			// need not handle checked exceptions.
			return HttpJsonAdapter.getInstance().request(app.getString(R.string.api_notify_num), params);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
