/*
 * Tests profile screens opened from hjss links and from the More screen, and the lists their areas
 * lead to. Users, posts, follows and favourites are made directly through server() before any
 * screen opens. open() resolves a link as the system would, then waits for the name to appear or
 * the activity to finish, so profile() and the tests share one sync point. assertAreas joins each
 * area's two texts, the started screen's simple class name, its type or listType extra and its
 * userId into one string, so a single expected string per area checks the whole wiring. server,
 * follow and post are package-visible; FansTest and PictureTest reuse them.
 */
package com.hj.ssn.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.ReplacementServer;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.more.MoreActivity;
import com.hj.ssn.activity.user.UserInfoActivity;
import com.hj.ssn.bean.Login;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's profile (J35), following from it (J36), the user's posts (J38) and medals (J39), the own profile (J41). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/** A request to the server's main endpoint, straight from the test (setup only). */
	static String server(String query) throws Exception {
		ReplacementServer.start();
		// The query must already be URL-encoded, which is why post() encodes its free text.
		try (InputStream in = new URL("http://t.service.example/service/android/getIngList3.ashx?" + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static void follow(Login a, Login b) throws Exception {
		// a follows b: MyId is the follower and userid the followed user.
		server("functionName=doFans&type=0&MyId=" + a.getUserId() + "&userid=" + b.getUserId());
	}

	static String post(Login a, String text) throws Exception {
		// Returns the server's reply, which a caller below uses as the new post's id.
		return server("functionName=AddIng&UserId=" + a.getUserId() + "&Content=" + URLEncoder.encode(text, "UTF-8"));
	}

	/** Follows the hjss link as the system would: the activity whose filter takes it. */
	static Activity open(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Setting the resolved component makes the intent explicit, so the test checks that a
		// manifest filter really claims the hjss link.
		intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0)
				.getComponentInfo().getComponentName());
		Activity a = TestApp.open(intent);
		// Finishing also ends the wait, so an unknown user, whose screen finishes, does not stall
		// it.
		TestApp.waitUntil(() -> ((TextView) a.findViewById(R.id.name_text)).length() > 0 || a.isFinishing());
		return a;
	}

	static Activity profile(String name) {
		return open(Uri.parse("hjss://OtherUserInfoActivity/" + name));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks each area (or row): its texts, the screen it starts, that screen's type and user ("@" is the given id). */
	static void assertAreas(Activity a, int[] ids, String[] expected, String userId) {
		for (int i = 0; i < ids.length; i++) {
			ViewGroup area = a.findViewById(ids[i]);
			area.performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			// In the expected strings "@" stands for the user id. For example, "3 碎碎
			// AllListActivity 4 @" means the child texts "3" and "碎碎", then AllListActivity
			// started with type 4 and that userId. The type extra falls back to listType, then to
			// 0.
			assertEquals(expected[i].replace("@", userId), ((TextView) area.getChildAt(0)).getText() + " " + ((TextView) area.getChildAt(1)).getText()
					+ " " + next.getComponent().getClassName().replaceAll(".*\\.", "")
					+ " " + next.getIntExtra("type", next.getIntExtra("listType", 0)) + " " + next.getStringExtra("userId"));
		}
	}

	@Test
	public void profileShowsTheUserAndItsAreasOpenTheirLists() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("pv"));
		Login user = TestApp.newUser("pu");
		for (int i = 0; i < 3; i++)
			post(user, "post " + i);
		follow(me, user);
		follow(TestApp.newUser("px"), user);
		Activity p = profile(user.getUserName());
		assertEquals(user.getUserName(), text(p, R.id.name_text));
		ImageView avatar = p.findViewById(R.id.avatar_image);
		TestApp.waitUntil(() -> avatar.getDrawable() != null
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_useravatar);
		// The area ids do not match the texts they show, so the expected strings are the truth
		// here: three posts, two fans (me and px), no follows, and one medal.
		assertAreas(p, new int[] { R.id.followers_area, R.id.posts_area, R.id.medal_area, R.id.following_area },
				new String[] { "3 碎碎 AllListActivity 4 @", "2 粉丝 FanOrAttentionListActivity 1 @",
						"0 关注 FanOrAttentionListActivity 2 @", "1 勋章 MyMedalListActivity 0 @" }, user.getUserId());

		// nanoTime makes a name that no user has.
		Activity none = profile("nobody" + System.nanoTime());
		assertEquals("没有此用户。", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void moreMyInfoOpensTheOwnProfile() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("pm"));
		Activity more = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		ListView items = more.findViewById(R.id.listView);
		// Row 2 is the own-info item. The intent it starts carries the link that open() follows.
		items.performItemClick(null, 2, items.getAdapter().getItemId(2));
		Activity p = open(shadowOf(more).getNextStartedActivity().getData());
		assertEquals(me.getUserName(), text(p, R.id.name_text));
		// One's own profile has no follow button.
		assertEquals(View.GONE, p.findViewById(R.id.attention_button).getVisibility());
	}

	@Test
	public void followButtonFollowsAndUnfollowsAsTheServerSays() throws Exception {
		TestApp.signIn(TestApp.newUser("pf"));
		// carol already exists on the server. posts_count holds her fan count, as the loop below
		// shows.
		Activity p = profile("carol");
		int fans = Integer.parseInt(text(p, R.id.posts_count));
		// Each step gives the label before the click, the toast, and the label after.
		String[][] steps = { { "加关注", "关注成功", "已关注她" }, { "已关注她", "已取消关注", "加关注" } };
		for (int i = 0; i < 2; i++) {
			assertEquals(steps[i][0], text(p, R.id.attention_button));
			p.findViewById(R.id.attention_button).performClick();
			TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
			assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
			assertEquals(steps[i][2], text(p, R.id.attention_button));
			ShadowToast.reset();
			// Reopening shows that the state came from the server: the fan count is fans + 1 after
			// following and back to fans after unfollowing.
			p = profile("carol");
			assertEquals(steps[i][2], text(p, R.id.attention_button));
			assertEquals(String.valueOf(fans + 1 - i), text(p, R.id.posts_count));
		}
	}

	@Test
	public void certifiedUsersBadgeKeepsItsSizeAndTheProfileFitsTheFirstScreen() throws Exception {
		TestApp.signIn(TestApp.newUser("pc"));
		Activity p = profile("alice");
		ImageView badge = p.findViewById(R.id.cover_image);
		TestApp.waitUntil(() -> badge.getWidth() > 0);
		// The badge is shown at its drawable's intrinsic width, not stretched.
		assertEquals(badge.getDrawable().getIntrinsicWidth(), badge.getWidth());
		int bottom = p.getWindow().getDecorView().getHeight();
		for (int id : new int[] { R.id.name_text, R.id.following_count, R.id.attention_button }) {
			int[] at = new int[2];
			p.findViewById(id).getLocationOnScreen(at);
			// Each view's bottom edge lies within the decor view's height, so it is visible
			// without scrolling.
			assertTrue(at[1] + p.findViewById(id).getHeight() <= bottom);
		}
	}

	@Test
	public void postsAreaListsTheUsersPosts() throws Exception {
		TestApp.signIn(TestApp.newUser("pp"));
		Login user = TestApp.newUser("pu");
		post(user, "first of mine");
		post(user, "second of mine");
		Activity p = profile(user.getUserName());
		p.findViewById(R.id.followers_area).performClick();
		// This area opens the user's post list, as assertAreas showed for the same id.
		Activity list = TestApp.next(p);
		ListView posts = list.findViewById(R.id.ssn_all_listView);
		// Three entries for two posts: the adapter holds one more entry than the posts.
		TestApp.waitUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 3);
		// The newest post comes first.
		assertTrue(TestApp.texts(list).matches("(?s).*second of mine.*first of mine.*"));
	}

	@Test
	public void medalAreaListsTheUsersMedalsOrSaysThereAreNone() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("pd"));
		Login user = TestApp.newUser("pu");
		// The one post earns the user a medal. me has posted nothing, so their medal list fails to
		// load and shows a toast.
		post(user, "hello");
		for (Login whose : new Login[] { user, me }) {
			Activity p = profile(whose.getUserName());
			p.findViewById(R.id.following_area).performClick();
			Activity medals = TestApp.next(p);
			ListView list = medals.findViewById(R.id.list_view);
			// Either an adapter or a toast ends the wait, because the two users take different
			// paths.
			TestApp.waitUntil(() -> list.getAdapter() != null || ShadowToast.shownToastCount() > 0);
			if (whose == user)
				assertTrue(TestApp.texts(medals).contains("新人报到\n发表第一条碎碎\n"));
			else
				assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void ownProfileShowsCountsAndItsRowsOpenTheirLists() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("po"));
		post(me, "one");
		String id = post(me, "two");
		// me marks the second post as a favourite.
		server("functionName=doFavIng&isFav=1&userid=" + me.getUserId() + "&ingId=" + id);
		follow(me, TestApp.newUser("px"));
		follow(me, TestApp.newUser("px"));
		// Started with no extras, the screen shows the signed-in user.
		Activity own = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
		TestApp.waitUntil(() -> text(own, R.id.userinfo_name_view).equals(me.getUserName()));
		// Two posts, two follows, no fans, one medal and one favourite. The favourites list is
		// type 3 and carries no userId.
		assertAreas(own, new int[] { R.id.userinfo_follow_row_layout, R.id.userinfo_medal_row_layout,
				R.id.userinfo_nickname_row_layout, R.id.userinfo_fans_row_layout, R.id.userinfo_stats_row_layout },
				new String[] { "碎碎 2 AllListActivity 2 @", "关注 2 FanOrAttentionListActivity 2 @",
						"粉丝 0 FanOrAttentionListActivity 1 @", "勋章 1 MyMedalListActivity 0 @", "收藏 1 AllListActivity 3 null" },
				me.getUserId());
	}
}
