/*
 * Covers FetchDataService, which the launch flow asks to start after sign-in to fill the local
 * followees and topics. One test lets the service finish and then reads what the compose screen's
 * autocomplete field offers. The other test creates the service with no saved account and then
 * with no network, and matches the toast each case shows. Robolectric builds the service directly
 * from the intent the splash screen asked to start.
 */
package com.hj.ssn.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.service.FetchDataService;
import com.hj.ssn.util.AccountUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J10: the login's broadcast fills the followees and hot topics that compose offers. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Test
	public void loginBroadcastFillsFriendsAndTopicsForCompose() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Login me = TestApp.signIn(TestApp.newUser("sync"));
		Map<String, String> follow = new HashMap<>();
		follow.put("functionName", "doFans");
		follow.put("MyId", me.getUserId());
		follow.put("friendName", "bob");
		// Following "bob" by name makes him the only followee compose should offer.
		HttpClient.post(app.getString(R.string.default_api), follow);

		Activity splash = TestApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The splash screen finishing is the point where it has moved on and asked for the
		// service.
		TestApp.waitUntil(() -> splash.isFinishing());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(FetchDataService.class.getName(), app.getPackageManager().resolveService(started, 0).serviceInfo.name);
		Robolectric.buildService(FetchDataService.class, started).create();
		// A stopped-service record shows the service stopped itself after its work, so the local
		// lists are filled before compose opens.
		TestApp.waitUntil(() -> shadowOf(app).getNextStoppedService() != null);

		SendSuiSuiActivity compose = TestApp.open(new Intent(app, SendSuiSuiActivity.class).putExtra("sendSsType", 1));
		// devider4 fills rlFriendActv with followees written as "@name", and exactly one is
		// expected.
		compose.findViewById(R.id.devider4).performClick();
		ListAdapter friends = ((AutoCompleteTextView) compose.findViewById(R.id.rlFriendActv)).getAdapter();
		assertEquals(1, friends.getCount());
		assertEquals("@bob", friends.getItem(0));
		// devider2 refills the same field with topics; their items are joined so one hot topic can
		// be searched for anywhere in the list.
		compose.findViewById(R.id.devider2).performClick();
		ListAdapter topics = ((AutoCompleteTextView) compose.findViewById(R.id.rlFriendActv)).getAdapter();
		StringBuilder offered = new StringBuilder();
		for (int i = 0; i < topics.getCount(); i++)
			offered.append(topics.getItem(i));
		assertTrue(offered.toString(), offered.toString().contains("#每日英语#"));
	}

	@Test
	public void noLoginOrNoNetworkStopsWithTheCodesMessages() {
		Application app = RuntimeEnvironment.getApplication();
		// Blank account fields make the service find no login data, which gives the first toast.
		AccountUtil.saveAccount("", "", "", app);
		Robolectric.buildService(FetchDataService.class).create();
		TestApp.waitUntil(() -> "没有登录数据，不能获取好友及主题".equals(ShadowToast.getTextOfLatestToast()));

		// A non-blank login paired with a cleared network gets past the login check and stops at
		// the network check with the second toast.
		TestApp.signIn(new Login("nobody", "", "1"));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildService(FetchDataService.class).create();
		TestApp.waitUntil(() -> "无网络可用，不能获取好友及主题".equals(ShadowToast.getTextOfLatestToast()));
	}
}
