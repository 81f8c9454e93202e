/*
 * Tests the fans and following list screen and the certified-users tab against the test server,
 * with users and follows set up directly through ProfileTest's helpers. loaded() is the shared
 * sync point: every screen that is opened or refreshed goes through it, so assertions read rows
 * only after the load has ended. Row actions are reached three ways. The action button toggles a
 * follow, and the result is checked both on screen and in the server's GetMyFollow reply. An item
 * click opens the profile by hjss link. A long press opens a dialog that writeTo drives. choose()
 * works the certified tab's filter popup.
 */
package com.hj.ssn.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.user.FanOrAttentionListActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.UserFansOrAByXml;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Fans and following lists with their row actions (J37), the certified users tab (J51). */
@RunWith(RobolectricTestRunner.class)
public class FansTest {

	/** The list once its load has ended (the loading view goes away), rows laid out. */
	static ListView loaded(Activity list) {
		ListView view = list.findViewById(R.id.list_view);
		// The empty view is hidden once loading ends. When an adapter exists, the wait also needs
		// a laid-out child, so getChildAt(0) is never null afterwards. With no adapter, as when a
		// load fails, the hidden empty view alone ends the wait.
		TestApp.waitUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.GONE
				&& (view.getAdapter() == null || view.getChildCount() > 0));
		return view;
	}

	static String button(ListView list) {
		// Reads only the first row's button; callers that need another row find it themselves.
		return ((TextView) list.getChildAt(0).findViewById(R.id.user_list_item_action_button)).getText().toString();
	}

	/** Long-presses the row and picks "write to them": the compose screen's opening text. */
	static String writeTo(Activity activity, ListView list, int row) {
		list.getChildAt(row).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent compose = shadowOf(activity).getNextStartedActivity();
		// The regex strips everything up to the last dot, leaving the simple class name, so the
		// check ignores the package.
		assertEquals("SendSuiSuiActivity", compose.getComponent().getClassName().replaceAll(".*\\.", ""));
		return TestApp.texts(TestApp.open(compose));
	}

	@Test
	public void fanRowsFollowBackOpenTheProfileAndWriteToThem() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("fm"));
		Login fan = TestApp.newUser("ff");
		ProfileTest.follow(fan, me);
		Activity own = ProfileTest.profile(me.getUserName());
		own.findViewById(R.id.posts_area).performClick();
		Activity fans = TestApp.next(own);
		ListView list = loaded(fans);
		assertTrue(TestApp.texts(fans).contains(fan.getUserName() + "\n加关注"));
		// Each step holds the expected toast, the button label after the click, and a fragment
		// that the server's follow list for me must then contain: the friend type after following
		// back, and an empty user list after unfollowing.
		String[][] steps = { { "关注成功", "已关注", "<FriendType>-2" }, { "已取消关注", "加关注", "<UserList></UserList>" } };
		for (String[] step : steps) {
			// Resetting makes shownToastCount count only this step's toast.
			ShadowToast.reset();
			list.getChildAt(0).findViewById(R.id.user_list_item_action_button).performClick();
			// Also waits for rows, so button() finds row 0 laid out once the toast has appeared.
			TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0 && list.getChildCount() > 0);
			assertEquals(step[0], ShadowToast.getTextOfLatestToast());
			assertEquals(step[1], button(list));
			assertTrue(ProfileTest.server("functionName=GetMyFollow&Userid=" + me.getUserId()).contains(step[2]));
		}
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("hjss://OtherUserInfoActivity/" + fan.getUserName(), shadowOf(fans).getNextStartedActivity().getDataString());
		assertTrue(writeTo(fans, list, 0).contains("@" + fan.getUserName()));
	}

	@Test
	public void anotherUsersFollowingListShowsAndChangesTheViewersOwnFollows() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("fv"));
		Login owner = TestApp.newUser("fo"), shared = TestApp.newUser("fs"), other = TestApp.newUser("fn");
		ProfileTest.follow(owner, shared);
		ProfileTest.follow(owner, other);
		ProfileTest.follow(me, shared);
		// listType 2 opens the owner's following list. Its labels follow the viewer's own follows:
		// shared shows as followed because me follows shared.
		Activity following = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), FanOrAttentionListActivity.class)
				.putExtra("userId", owner.getUserId()).putExtra("listType", 2));
		ListView list = loaded(following);
		String texts = TestApp.texts(following);
		assertTrue(texts, texts.contains(shared.getUserName() + "\n已关注") && texts.contains(other.getUserName() + "\n加关注"));
		// Row order is not fixed, so the row is taken from where the not-yet-followed user's name
		// falls in the screen text: 0 if it comes before shared's name, otherwise 1.
		int row = texts.indexOf(other.getUserName()) < texts.indexOf(shared.getUserName()) ? 0 : 1;
		list.getChildAt(row).findViewById(R.id.user_list_item_action_button).performClick();
		TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// The new follow belongs to the viewer, so it is the viewer's list on the server that
		// gains it.
		assertTrue(ProfileTest.server("functionName=GetMyFollow&Userid=" + me.getUserId()).contains(other.getUserName()));
	}

	@Test
	public void listsPageUntilAnEmptyPageAndAnEmptyListSaysSo() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("fp")), owner = TestApp.newUser("fo"), first = TestApp.newUser("fq");
		ProfileTest.follow(first, owner);
		ProfileTest.follow(me, first);
		// Ten more fans after first gives the owner eleven. The first page holds ten of them.
		for (int i = 0; i < 10; i++)
			ProfileTest.follow(TestApp.newUser("fq"), owner);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FanOrAttentionListActivity.class)
				.putExtra("userId", owner.getUserId()).putExtra("listType", 1);
		Activity fans = TestApp.open(intent);
		ListView list = loaded(fans);
		// Ten rows plus the load-more footer. getAdapter() counts the footer because a list with
		// footers returns its wrapping adapter.
		assertEquals(11, list.getAdapter().getCount());
		fans.findViewById(R.id.load_more).performClick();
		// The second page adds the eleventh fan, the earliest one, so eleven rows plus the footer
		// make twelve.
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 12);
		// The second page is asked for as the viewer too: the viewer follows the owner's first fan.
		assertEquals("-2", ((UserFansOrAByXml) list.getItemAtPosition(10)).getFriendType());
		fans.findViewById(R.id.load_more).performClick();
		// An empty page removes the footer, so the count drops back to the eleven rows. It shows
		// no toast, because an empty later page is not an error.
		TestApp.waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(0, ShadowToast.shownToastCount());

		// putExtra changes the same intent in place, so this opens the owner's following list. The
		// owner follows nobody, and that empty list reports a load failure.
		loaded(TestApp.open(intent.putExtra("listType", 2)));
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * choice is the popup row index. The method waits until that row is laid out before clicking
	 * it, then waits for the list to reload.
	 */
	static void choose(Activity certified, int choice) {
		certified.findViewById(R.id.filter_layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.listView);
		TestApp.waitUntil(() -> items.getChildCount() > choice);
		items.performItemClick(items.getChildAt(choice), choice, choice);
		loaded(certified);
	}

	@Test
	public void certifiedTabListsUsersOfTheChosenLanguage() throws Exception {
		TestApp.signIn(TestApp.newUser("fc"));
		MainTabActivity main = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
		// The tag picks the certified tab's button in the tab bar; getCurrentActivity then returns
		// the activity embedded for that tab.
		main.findViewById(R.id.buttons_group).findViewWithTag("radio_button3").performClick();
		Activity certified = main.getCurrentActivity();
		ListView list = loaded(certified);
		// (?s) lets .* cross line breaks: the filter label comes first, then alice, then bob.
		assertTrue(TestApp.texts(certified).matches("(?s)全部\n.*alice\n.*bob\n.*"));
		choose(certified, 2);
		// The second filter choice loads nothing and shows the failure toast; the action button
		// then reloads with that same filter, without a toast.
		choose(certified, 3);
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		certified.findViewById(R.id.action_button).performClick();
		loaded(certified);
		assertTrue(TestApp.texts(certified).matches("(?s)日语\n刷新\nbob\n.*"));
		assertEquals(0, ShadowToast.shownToastCount());
		// list is the ListView taken before the filter changes, so the reload refilled those same
		// rows, and row 0 is now bob.
		assertTrue(writeTo(certified, list, 0).contains("@bob"));
	}
}
