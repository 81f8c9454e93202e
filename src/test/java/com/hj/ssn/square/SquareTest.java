/*
 * Tests SquareActivity. Its first grid page has nine icons, and each opens a list screen with a
 * given "type" extra. The tests also cover the search box, the hot-users and hot-topic screens,
 * the recommended-apps list and the topic feed's paging and retry. Before each test a fresh user
 * is signed in and the Square is built, and grid is taken from page 0 of its SquareScrollLayout.
 * click opens one icon's screen. waitForList waits until a list shows at least one real row. post
 * adds posts under the signed-in user's id through HttpClient.
 */
package com.hj.ssn.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.activity.TopicActivity;
import com.hj.ssn.activity.square.RecommendMoreActivity;
import com.hj.ssn.activity.square.SquareActivity;
import com.hj.ssn.activity.square.TopicListActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssnfinal.view.SquareScrollLayout;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Square tab: its icon grid, search box, hot topics, hot users, ad banner, recommended apps. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
	private Login me;
	private SquareActivity square;
	/**
	 * Page 0 of the scroll layout, from which every icon click in these tests starts.
	 */
	private GridView grid;

	@Before
	public void openSquare() throws Exception {
		me = TestApp.signIn(TestApp.newUser("sq"));
		square = Robolectric.buildActivity(SquareActivity.class).setup().get();
		grid = ((SquareScrollLayout) square.findViewById(R.id.scroll_layout)).getPage(0);
	}

	@Test
	public void gridOfNineIconsOpensEachListUnderABannerPlaceholder() {
		String texts = TestApp.texts(square);
		// The first five icon labels are expected in this order, each on its own line.
		assertTrue(texts, texts.contains("推荐应用\n热门转发\n热门话题\n随便看看\n英语精华"));
		assertEquals(View.GONE, square.findViewById(R.id.scroll_points).getVisibility());
		ImageView ad = square.findViewById(R.id.adImage);
		// getCreatedFromResId tells which drawable resource the banner image was made from; it is
		// expected to be ad_banner_blank.
		assertEquals(R.drawable.ad_banner_blank, shadowOf(ad.getDrawable()).getCreatedFromResId());
		Class<?>[] screens = { RecommendMoreActivity.class, AllListActivity.class, TopicListActivity.class,
				AllListActivity.class, AllListActivity.class, AllListActivity.class, AllListActivity.class,
				AllListActivity.class, FanOrAttentionListActivity.class };
		// A -1 here means the screen gets no "type" extra, because getIntExtra returns the default
		// -1; for example icon 4 opens AllListActivity with type 5.
		int[] types = { -1, 0, -1, 1, 5, 6, 7, 8, -1 };
		for (int i = 0; i < 9; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent next = shadowOf(square).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getIntExtra("type", -1));
		}
	}

	@Test
	public void recommendedAppsListTheServersAppsAndATapOpensItsLink() {
		Activity apps = click(0);
		ListView list = apps.findViewById(R.id.listview);
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// The recommended-apps screen must list the apps the server returns, such as "星海词典".
		assertTrue(TestApp.texts(apps).contains("星海词典"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent link = shadowOf(apps).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=example.dict"), link.getData());
		// With nothing to open the link (it has no second address), the tap opens nothing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(apps).getNextStartedActivity());
	}

	@Test
	public void searchFindsPostsAndUsersAndIgnoresBlankInput() {
		EditText box = square.findViewById(R.id.search_text);
		// Blank text must start nothing from either the post search or the user search.
		box.setText("  ");
		square.findViewById(R.id.search_ss).performClick();
		square.findViewById(R.id.search_shy).performClick();
		assertNull(shadowOf(square).getNextStartedActivity());

		box.setText("Bonjour");
		square.findViewById(R.id.search_ss).performClick();
		// Searching clears the box, and the posts screen is expected to be titled with the query
		// in quotes.
		assertEquals("", box.getText().toString());
		Activity posts = TestApp.next(square);
		waitForList(posts, R.id.ssn_all_listView);
		String found = TestApp.texts(posts);
		assertTrue(found, found.contains("搜索\"Bonjour\"") && found.contains("Je m'appelle Carol"));

		box.setText(me.getUserName());
		// A search by the user's own name must find that user.
		square.findViewById(R.id.search_shy).performClick();
		Activity users = TestApp.next(square);
		waitForList(users, R.id.list_view);
		String names = TestApp.texts(users);
		assertTrue(names, names.contains("搜索结果") && names.contains(me.getUserName()));
	}

	@Test
	public void hotUsersOpenAsAUserList() {
		// Icon 8 opens the hot-user list, expected to include "alice".
		Activity users = click(8);
		waitForList(users, R.id.list_view);
		String texts = TestApp.texts(users);
		assertTrue(texts, texts.contains("热门用户\n") && texts.contains("alice"));
	}

	@Test
	public void hotTopicsOpenATopicFeedThatRefreshesAndWritesOnTheTopic() throws Exception {
		Activity topics = click(2);
		ListView list = topics.findViewById(R.id.topic_listview);
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		assertTrue(TestApp.texts(topics).contains("每日英语"));
		int row = 0;
		// Rows are matched by the end of the item's toString, so this depends on that text; the
		// loop would run past the end if the topic were missing.
		while (!list.getItemAtPosition(row).toString().endsWith("itemName=每日英语]"))
			row++;
		list.performItemClick(list.getChildAt(row), row, row);
		Intent view = shadowOf(topics).getNextStartedActivity();
		// The started intent carries no component, so it is resolved through the package manager
		// before TestApp.open can build the activity.
		view.setComponent(view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		Activity feed = TestApp.open(view);
		waitForList(feed, 2131624042);
		String texts = TestApp.texts(feed);
		assertTrue(texts, texts.contains("serendipity") && texts.contains("学到了"));
		// Neither of the home buttons may show on a topic feed.
		assertFalse(feed.findViewById(R.id.btnHomeNew).isShown() || feed.findViewById(R.id.btnHomeRefr).isShown());
		post("Word of the day " + me.getUserName() + " #每日英语#");
		// topic_button reloads the feed, and the post just sent with the topic's tag must then
		// appear.
		feed.findViewById(R.id.topic_button).performClick();
		TestApp.waitUntil(() -> TestApp.texts(feed).contains("Word of the day " + me.getUserName()));

		// A tap on the title composes a new post already holding the topic tag; the opened
		// composer is expected to show it followed by a space.
		feed.findViewById(R.id.list_title_text).performClick();
		Intent compose = shadowOf(feed).getNextStartedActivity();
		assertEquals(SendSuiSuiActivity.class.getName(), compose.getComponent().getClassName());
		assertEquals("#每日英语#", ((SuiSuiSendBean) compose.getSerializableExtra("sendSsTypeData")).getIngText());
		assertTrue(TestApp.texts(TestApp.open(compose)).contains("#每日英语# "));
	}

	@Test
	public void aTopicFeedPageThatFailsIsAskedForAgain() throws Exception {
		// Adding the user id makes the tag unique, so the feed holds exactly these eleven posts:
		// one page of ten plus one.
		String tag = "重试" + me.getUserId();
		for (int i = 1; i <= 11; i++)
			post("第" + i + "条 #" + tag + "#");
		Activity feed = TestApp.open(new Intent(Intent.ACTION_VIEW, Uri.parse("hjss://TopicActivity/" + tag),
				RuntimeEnvironment.getApplication(), TopicActivity.class));
		waitForList(feed, 2131624042);
		// While the signInPage block is open, load_more is expected to fail with a load_error
		// toast; after the block, one more click must load the eleventh post.
		try (AutoCloseable page = TestApp.signInPage()) {
			feed.findViewById(R.id.load_more).performClick();
			TestApp.waitUntil(() -> feed.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		}
		ListView list = feed.findViewById(2131624042);
		feed.findViewById(R.id.load_more).performClick();
		// Real rows are counted by removing the header and footer views from the count.
		TestApp.waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
	}

	private void post(String text) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("functionName", "AddIng");
		p.put("UserId", me.getUserId());
		p.put("Content", text);
		HttpClient.post(MessageTextUtils.getIngListUrl(""), p);
	}

	/**
	 * The view, position and id passed are all the icon index; TestApp.next returns the screen the
	 * click started.
	 */
	private Activity click(int icon) {
		grid.performItemClick(grid.getChildAt(icon), icon, icon);
		return TestApp.next(square);
	}

	private static void waitForList(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		// The count must exceed the header and footer rows, so at least one real item is bound,
		// and a child must be laid out before the text is read.
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount() && list.getChildCount() > 0);
	}
}
