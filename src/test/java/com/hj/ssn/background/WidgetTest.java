/*
 * Runs the home-screen widget end to end. A widget for HjSsAppWidgetProvider is created, and the
 * SsWidgetService it asked to start is built. The service's repeating alarm is fired by hand. The
 * widget's views are then read back through the shadow manager to check the page counter, the
 * paging buttons and the activities its views start. Deleting the widget is expected to stop the
 * service and leave no alarm; a logged-out widget shows a login prompt instead.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.DetailSsActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.appwidget.HjSsAppWidgetProvider;
import com.hj.ssn.appwidget.SsWidgetService;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J61: the home-screen widget, paged by its service's alarm and its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/** A home screen: an update for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Turns the provider-wide update into the id-based one for every widget of that
			// provider, so getViewFor returns the latest views.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	@Test
	public void widgetPagesRecentPostsAndOpensThem() throws Exception {
		TestApp.signIn(TestApp.newUser("widget"));
		// The started service's intent exists only after the widget is created, so the service is
		// built from it next.
		int id = shadowOf(manager).createWidget(HjSsAppWidgetProvider.class, R.layout.ssitem_widget);
		ServiceController<SsWidgetService> service = Robolectric.buildService(SsWidgetService.class,
				shadowOf(app).getNextStartedService()).create();
		// The service's alarm repeats every 10000 ms; sending its PendingIntent runs one round now
		// instead of waiting.
		assertEquals(10000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		// The counter reads "index/total", so "1/" means the first post is on screen.
		TestApp.waitUntil(() -> text(id, R.id.ss_list_whole_count_tv).startsWith("1/"));
		String first = text(id, R.id.user_ss_content);
		click(id, R.id.ss_list_down_ib);
		TestApp.waitUntil(() -> text(id, R.id.ss_list_whole_count_tv).startsWith("2/"));
		// Down shows post 2 with different content; up brings back the first post's text.
		assertNotEquals(first, text(id, R.id.user_ss_content));
		click(id, R.id.ss_list_up_ib);
		TestApp.waitUntil(() -> text(id, R.id.ss_list_whole_count_tv).startsWith("1/"));
		assertEquals(first, text(id, R.id.user_ss_content));

		click(id, R.id.list_display);
		// list_display opens DetailSsActivity with the shown post as the "ss" extra, so its
		// content must equal the first post's.
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(DetailSsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first, ((IngBeanByXml) detail.getSerializableExtra("ss")).getContent());
		// send_ss opens compose with sendSsType 1.
		click(id, R.id.send_ss);
		Intent send = shadowOf(app).getNextStartedActivity();
		assertEquals(SendSuiSuiActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(1, send.getIntExtra("sendSsType", 0));

		// The delete broadcast goes straight to this widget's provider instance, which is expected
		// to stop SsWidgetService.
		shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app,
				new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertEquals(SsWidgetService.class.getName(), app.getPackageManager()
				.resolveService(shadowOf(app).getNextStoppedService(), 0).serviceInfo.name);
		service.destroy();
		// After the service is destroyed no alarm remains scheduled.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void loggedOutWidgetOpensTheLoginScreen() throws Exception {
		AccountUtil.saveAccount("", "", "", app);
		int id = shadowOf(manager).createWidget(HjSsAppWidgetProvider.class, R.layout.ssitem_widget);
		// With a blank account, the loading broadcast makes the provider show the logged-out text
		// and hide send_ss.
		app.sendBroadcast(new Intent("com.hj.ssn.action.ACTION_LOADING_SS"));
		TestApp.waitUntil(() -> text(id, R.id.loading).equals(app.getString(R.string.burrow_to_square_unlonin)));
		assertEquals(View.GONE, shadowOf(manager).getViewFor(id).findViewById(R.id.send_ss).getVisibility());
		click(id, R.id.loading);
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	private String text(int widget, int view) {
		TextView text = shadowOf(manager).getViewFor(widget).findViewById(view);
		// Walks from the view up through its parents and returns "" if any of them is not VISIBLE,
		// so hidden text reads as empty rather than as whatever it last held; the walk ends at the
		// first parent that is not a View.
		for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
			if (v.getVisibility() != View.VISIBLE)
				return "";
		return text.getText().toString();
	}

	private void click(int widget, int view) {
		shadowOf(manager).getViewFor(widget).findViewById(view).performClick();
	}
}
