/*
 * Tests the Home timeline screen against the replacement server. Posts, follows, replies, forwards
 * and favourites are made with raw HTTP calls to the service's endpoint; HomeListActivity is then
 * opened and its rows are read through the list's adapter. Which list Home shows is a static in
 * HomeListActivity, so a reflective reset runs before and after each test, and
 * AppConfig.currentLogin is cleared first. The tests cover row order and content, pull-to-refresh
 * and the load-more footer, switching lists from the title popup, settings applied on resume, the
 * punch card, and MessageTextUtils' times and links.
 */
package com.hj.ssn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.HomeListActivity;
import com.hj.ssn.activity.MsgCommentActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.MessageTextUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Home tab: the timeline from the server, its paging, list switching and the time card. */
@RunWith(RobolectricTestRunner.class)
public class HomeTimelineTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		ReplacementServer.start();
		// Clearing the static login keeps one left by an earlier test from carrying over.
		AppConfig.currentLogin = null;
	}

	/** The list shown (a static of HomeListActivity) back to "all", before and after each test. */
	@Before
	@After
	public void allPosts() throws Exception {
		java.lang.reflect.Field tab = HomeListActivity.class.getDeclaredField("currentTab");
		tab.setAccessible(true);
		tab.setInt(null, 0);
	}

	/** A request to the server's main endpoint, as another client would send it; a picture goes as multipart. */
	private static String call(String query, byte[] picture) throws Exception {
		// Every call goes to the same ashx endpoint, with the function and its parameters in the
		// query string. The body is always multipart with boundary "b", holding only the closing
		// delimiter when there is no picture. The reply body is returned as UTF-8 text.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://t.service.example/service/android/getIngList3.ashx?" + query).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		try (OutputStream out = c.getOutputStream()) {
			if (picture != null) {
				// The part is named ssImage; the raw bytes follow, and the closing delimiter
				// written next ends the part.
				out.write("--b\r\nContent-Disposition: form-data; name=\"ssImage\"; filename=\"p.png\"\r\n\r\n".getBytes("UTF-8"));
				out.write(picture);
			}
			out.write("\r\n--b--\r\n".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	private static String post(Login user, String text) throws Exception {
		// URL-encoding keeps spaces, '#', '@' and '[' in the content from breaking the query.
		return call("functionName=AddIng&UserId=" + user.getUserId() + "&Content=" + URLEncoder.encode(text, "UTF-8"), null);
	}

	private static HomeListActivity open() {
		return Robolectric.buildActivity(HomeListActivity.class).setup().get();
	}

	private static ListView list(HomeListActivity home) {
		return home.findViewById(R.id.lvSsList);
	}

	private static IngListAdapter adapter(HomeListActivity home) {
		// The list wraps the app's adapter in a HeaderViewListAdapter for its header and footer;
		// the wrapped IngListAdapter counts rows from 0 with no header.
		return (IngListAdapter) ((HeaderViewListAdapter) list(home).getAdapter()).getWrappedAdapter();
	}

	private static String text(View row, int id) {
		TextView view = row.findViewById(id);
		// A hidden field reads as null, so asserts can tell hidden from empty.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
	}

	@Test
	public void homeShowsMyAndMyFolloweesPostsNewestFirst() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("home")), friend = TestApp.newUser("friend");
		// Following the friend brings their posts into Home; the stranger's post is followed by no
		// one and must not appear.
		call("functionName=doFans&MyId=" + me.getUserId() + "&friendName=" + friend.getUserName(), null);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// An 8x8 RGB PNG is written in memory and sent as the friend's picture post.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		String picture = call("functionName=AddIng&UserId=" + friend.getUserId() + "&Content=pic", png.toByteArray());
		// The text holds a mention, a topic, a link and an emoji code; mine is its post id, which
		// the reply below targets.
		String text = "@" + friend.getUserName() + " 看 #每日英语# http://example.com/a [CC大笑]", mine = post(me, text);
		call("functionName=AddReply&UserId=" + friend.getUserId() + "&IngId=" + mine + "&Content=ok", null);
		call("functionName=RetweetIng&UserId=" + me.getUserId() + "&IngId=" + picture + "&Content=fw", null);
		post(TestApp.newUser("stranger"), "not followed");

		HomeListActivity home = open();
		// Newest first: my forward "fw", then my text, then the friend's picture post.
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList("fw", text, "pic")));
		assertEquals(me.getUserName(), ((TextView) home.findViewById(R.id.tvShowName)).getText().toString());
		// The forward's source id is the id of the picture post it forwards.
		assertEquals(picture, ((IngBeanByXml) adapter(home).getItem(0)).getSourceId());
		// the default display mode (3) renumbers a row's thumbnails to 1 (the post's) and 2 (the original's)
		View row = adapter(home).getView(0, null, list(home));
		assertEquals(me.getUserName() + " 刚刚", text(row, R.id.ingItem_nameText) + " " + text(row, R.id.ingItem_timeText));
		assertEquals("@" + friend.getUserName() + ":pic", text(row, R.id.ingItem_rtContentText));
		// Row 0 is the forward, so thumbnail 2, the original's, is shown.
		assertEquals(View.VISIBLE, row.findViewById(2).getVisibility());
		row = adapter(home).getView(1, null, list(home));
		// a reply counts as a comment, a forward as a repost
		assertEquals("1", text(row, R.id.ingItem_commentCount));
		Spanned content = (Spanned) ((TextView) row.findViewById(R.id.ingItem_contentText)).getText();
		// Three coloured spans (mention, topic, link) and one image span for the emoji.
		assertEquals(3, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
		assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);
		row = adapter(home).getView(2, null, list(home));
		assertEquals("1", text(row, R.id.ingItem_repostCount));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ingItem_picture).getVisibility());
		ImageView thumbnail = row.findViewById(1), avatar = row.findViewById(R.id.ingItem_avatar);
		// Both images start as placeholder drawables; the wait ends once each has been replaced by
		// a loaded one.
		TestApp.waitUntil(() -> shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.video_img_preview
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.posts_img_loading);
	}

	@Test
	public void pullDownRefreshesTheFooterLoadsTheNextPageAndToTopScrollsUp() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("pages"));
		// The first load is expected to show 10 of these 11; after post 12 comes in through
		// refresh, the footer's page brings the list to 12 with post 1 last.
		for (int i = 1; i <= 11; i++)
			post(me, "post " + i);
		// a finger on the screen: the window opens in touch mode, where the list's top is its pull header
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		HomeListActivity home = open();
		ListView list = list(home);
		TestApp.waitUntil(() -> shown(home).size() == 10);
		TestApp.pass(Duration.ofMillis(100));
		post(me, "post 12");
		long t = SystemClock.uptimeMillis();
		// One gesture at x 50: down at 0, moves to 300 and 900 px, then up, all with the same
		// time; on release the header is expected to show its refreshing tip.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 900 }, { MotionEvent.ACTION_UP, 900 } })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		assertEquals("正在刷新...", ((TextView) list.findViewById(R.id.head_tipsTextView)).getText().toString());
		TestApp.waitUntil(() -> shown(home).get(0).equals("post 12"));
		// After the refresh the header's last-updated line is rewritten with its prefix.
		assertTrue(((TextView) list.findViewById(R.id.head_lastUpdatedTextView)).getText().toString().startsWith("更新于:"));

		list.findViewById(R.id.foot_tips_btn).performClick();
		TestApp.waitUntil(() -> shown(home).size() == 12);
		assertEquals("post 1", shown(home).get(11));

		View toTop = home.findViewById(R.id.totop);
		// Selecting row 8 moves away from the top and shows the to-top button; tapping it returns
		// to position 0 and hides the button again.
		list.setSelection(8);
		TestApp.pass(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, toTop.getVisibility());
		toTop.performClick();
		TestApp.pass(Duration.ofMillis(100));
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(View.GONE, toTop.getVisibility());
	}

	/** The texts of the posts the Home list shows now, top first. */
	private static List<String> shown(HomeListActivity home) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list(home).getAdapter();
		// Skips position 0 and the last position, the header and the footer, so count minus 2
		// posts are read from index 1; with 12 posts the count is 14 and indices 1 to 12 are read.
		// A null adapter gives an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount() - 2; i++)
			texts.add(((IngBeanByXml) adapter.getItem(i + 1)).getContent());
		return texts;
	}

	/**
	 * Taps the title to open its popup, then clicks a row of the popup's lvGroup; the tests use 0
	 * all, 1 mine, 2 mentions, 3 favourites and 4 comments.
	 */
	private static void pick(HomeListActivity home, int item) {
		home.findViewById(R.id.tvShowName).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
		items.performItemClick(null, item, item);
	}

	@Test
	public void theTitleSwitchesTheListAndAnEmptyPageKeepsTheLastOne() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("lists")), other = TestApp.newUser("other");
		call("functionName=doFans&MyId=" + me.getUserId() + "&friendName=" + other.getUserName(), null);
		post(me, "mine");
		String hello = "@" + me.getUserName() + " hello";
		post(other, hello);
		String fav = post(other, "other");
		HomeListActivity home = open();
		TextView title = home.findViewById(R.id.tvShowName);
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList("other", hello, "mine")));
		pick(home, 1);
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList("mine")));
		assertEquals("我的碎碎", title.getText().toString());
		pick(home, 2);
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList(hello)));
		// Nothing is favourited yet, so index 3 gives the isEmpty toast while the mentions rows
		// and title stay.
		pick(home, 3);
		TestApp.waitUntil(() -> app.getString(R.string.isEmpty).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList(hello), shown(home));
		assertEquals("@提到我", title.getText().toString());
		// After the "other" post is favourited, index 3 shows it.
		call("functionName=doFavIng&isFav=1&userid=" + me.getUserId() + "&ingId=" + fav, null);
		pick(home, 3);
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList("other")));
		pick(home, 4);
		assertEquals(MsgCommentActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		pick(home, 0);
		TestApp.waitUntil(() -> shown(home).size() == 3);
		// After the reload broadcast the test expects the mentions list and title again, not the
		// all list picked just before.
		app.sendBroadcast(new Intent("com.hj.ssn.action.reload.UPDATEHOME"));
		TestApp.waitUntil(() -> shown(home).equals(Arrays.asList(hello)));
		assertEquals("@提到我", title.getText().toString());
	}

	@Test
	public void displayModeAndFontSizeFromSettingsApplyOnReturn() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("mode"));
		post(me, "small print");
		ActivityController<HomeListActivity> controller = Robolectric.buildActivity(HomeListActivity.class).setup();
		HomeListActivity home = controller.get();
		TestApp.waitUntil(() -> shown(home).size() == 1);
		SharedPreferences settings = SettingsPrefActivity.getDefaultSharedPreference(app);
		try {
			// Mode "2" is expected to hide the avatar, and font size 20 is saved. Pause and resume
			// apply both, so the row text measures 20 times scaledDensity pixels.
			settings.edit().putString("loadviewmode", "2").commit();
			AccountUtil.saveFontSize(20f, app);
			controller.pause().resume();
			View row = list(home).getAdapter().getView(1, null, list(home));
			assertEquals(View.GONE, row.findViewById(R.id.ingItem_avatar).getVisibility());
			assertEquals(20f * app.getResources().getDisplayMetrics().scaledDensity,
					((TextView) row.findViewById(R.id.ingItem_contentText)).getTextSize(), 0.01f);
		} finally {
			// Mode "3" and size 16 are written back even when an assert fails, so later tests see
			// them.
			settings.edit().putString("loadviewmode", "3").commit();
			AccountUtil.saveFontSize(16f, app);
		}
	}

	@Test
	public void theTimeCardShowsUntilTakenAndReportsTheAward() throws Exception {
		TestApp.signIn(TestApp.newUser("card"));
		HomeListActivity home = open();
		View card = home.findViewById(R.id.llPunchCard);
		// A new user sees the punch card; tapping btnTimeCard hides it.
		TestApp.waitUntil(() -> card.getVisibility() == View.VISIBLE);
		home.findViewById(R.id.btnTimeCard).performClick();
		TestApp.waitUntil(() -> card.getVisibility() == View.GONE);
		// The result toast formats punch_card_result with "1" and "1".
		assertEquals(app.getString(R.string.punch_card_result, "1", "1"), ShadowToast.getTextOfLatestToast());
		HomeListActivity again = open();
		// A second open with no posts gives the isEmpty toast, and the card stays hidden once
		// taken.
		TestApp.waitUntil(() -> shown(again).isEmpty() && app.getString(R.string.isEmpty).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, again.findViewById(R.id.llPunchCard).getVisibility());
	}

	@Test
	public void postTextGetsRelativeTimesLinksAndEmoji() {
		long now = System.currentTimeMillis();
		// Ages of 30 s, 301 s (just over five minutes), 3 h plus 1 s, and 3 days; the last falls
		// back to the MM-dd HH:mm date.
		assertEquals("刚刚", MessageTextUtils.formatRelativeTime(new Date(now - 30000)));
		assertEquals("5分钟前", MessageTextUtils.formatRelativeTime(new Date(now - 301000)));
		assertEquals("3小时前", MessageTextUtils.formatRelativeTime(new Date(now - 3 * 3600000 - 1000)));
		Date old = new Date(now - 3 * 24 * 3600000L);
		assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(old), MessageTextUtils.formatRelativeTime(old));

		TextView view = new TextView(app);
		MessageTextUtils.setLinkedText(app, "@bob，看 #日语角# http://example.com/a?x=1 [CC大笑][nothing]", view);
		Spanned text = (Spanned) view.getText();
		List<String> links = new ArrayList<>();
		// Each clickable span is tapped and paired with the data of the activity it started; the
		// expected order is link, mention, topic, and the mention span ends before the full-width
		// comma.
		for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
			link.onClick(view);
			links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " "
					+ shadowOf(app).getNextStartedActivity().getDataString());
		}
		assertEquals(Arrays.asList("http://example.com/a?x=1 http://example.com/a?x=1",
				"@bob hjss://OtherUserInfoActivity/bob", "#日语角# hjss://TopicActivity/日语角"), links);
		ImageSpan[] emoji = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals("[CC大笑]", text.subSequence(text.getSpanStart(emoji[0]), text.getSpanEnd(emoji[0])).toString());
		// "[nothing]" stays plain text, so only one emoji span exists.
		assertEquals(1, emoji.length);
	}
}
