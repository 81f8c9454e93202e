/*
 * Tests AllListActivity as the Square and the profile open it: an int "type" extra plus "keyWord"
 * for type 9 or "userId" for every other type. Posts and forwards go straight to the server
 * through HttpClient under the signed-in user's id, then a list is opened and read back through
 * its adapter. open waits for the first page or a toast. items returns only the post rows between
 * headers and footers. pull simulates a downward drag, and longPress drives the row's context menu
 * dialog.
 */
package com.hj.ssn.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.MessageTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The public post lists of AllListActivity: by type, paged, and their long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class AllListTest {
	/**
	 * Set before every test and used as the author id of each post; its name is embedded in post
	 * texts so keyword searches match only this test's posts.
	 */
	private Login me;

	@Before
	public void signIn() throws Exception {
		// A fresh user per test keeps the per-user list (type 4) and the keyword list (type 9)
		// free of other tests' posts.
		me = TestApp.signIn(TestApp.newUser("al"));
		ShadowToast.reset();
	}

	@Test
	public void eachListAsksForItsOwnPosts() throws Exception {
		String n = me.getUserName();
		post("Hello world from " + n);
		post("Je suis très content " + n);
		post("こんにちは " + n);
		post("안녕 " + n);
		// The last post sent comes first in type 1, and types 5 to 8 are each expected to put the
		// post in one language first: English, French, Japanese, then Korean.
		assertEquals("안녕 " + n, items(open(1, null)).get(0).getContent());
		assertEquals("Hello world from " + n, items(open(5, null)).get(0).getContent());
		assertEquals("Je suis très content " + n, items(open(6, null)).get(0).getContent());
		assertEquals("こんにちは " + n, items(open(7, null)).get(0).getContent());
		assertEquals("안녕 " + n, items(open(8, null)).get(0).getContent());
		// Type 4 filters by user id and type 9 by keyword; every post contains the name, so both
		// return all four.
		assertEquals(4, items(open(4, me.getUserId())).size());
		assertEquals(4, items(open(9, n)).size());
		assertTrue(Integer.parseInt(items(open(0, null)).get(0).getRetweetCount()) > 0);
	}

	@Test
	public void pagesOfTenThenTheFooterGoesAndAPullReloads() throws Exception {
		// Eleven posts against a page size of ten: the first page holds 10 and the second holds 1.
		for (int i = 1; i <= 11; i++)
			post("page " + i + " " + me.getUserName());
		AllListActivity mine = open(4, me.getUserId());
		ListView list = mine.findViewById(R.id.ssn_all_listView);
		assertEquals(10, items(mine).size());
		// another list opened meanwhile leaves this one's type as it was; a failed page is asked again
		open(1, null);
		// While the signInPage block is open, the next-page request is expected to fail with the
		// load_error toast; the footer stays (checked below), so the same page can be asked for
		// again.
		try (AutoCloseable page = TestApp.signInPage()) {
			mine.findViewById(R.id.ssn_foot_more_btn).performClick();
			TestApp.waitUntil(() -> mine.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(1, list.getFooterViewsCount());
		mine.findViewById(R.id.ssn_foot_more_btn).performClick();
		// The retry brings the eleventh post, but the footer stays because that page was not yet
		// known to be the last.
		TestApp.waitUntil(() -> items(mine).size() == 11);
		assertEquals(1, list.getFooterViewsCount());
		mine.findViewById(R.id.ssn_foot_more_btn).performClick();
		// A third click gets nothing new, and only then is the footer removed; the count stays at
		// 11.
		TestApp.waitUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(11, items(mine).size());

		post("pulled " + me.getUserName());
		// After the pull the newest post, sent after the paging, must come first, so the pull
		// reloads from the top.
		pull(list);
		TestApp.waitUntil(() -> items(mine).get(0).getContent().startsWith("pulled"));
		assertTrue(TestApp.texts(mine).contains("pulled " + me.getUserName()));

		// The keyword matches only "page 11 …", so a single-post first page is expected to show no
		// footer at all.
		ListView few = open(9, "page 11 " + me.getUserName()).findViewById(R.id.ssn_all_listView);
		assertEquals(0, few.getFooterViewsCount());
		AllListActivity none = open(9, "nothing " + me.getUserName());
		// A keyword with no match is expected to toast no_data and leave the list empty.
		assertEquals(mine.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
		assertTrue(items(none).isEmpty());
	}

	@Test
	public void longPressMenuNeedsALoginThenForwardsCommentsFavouritesAndOpensTheAuthor() throws Exception {
		// The reply to AddIng is passed on as the IngId of the post to forward.
		String id = post("original " + me.getUserName());
		forward(id, "fw " + me.getUserName());
		// With no current login the list is opened as an onlooker.
		AppConfig.currentLogin = null;
		AllListActivity onlooker = open(9, "fw " + me.getUserName());
		ListView list = onlooker.findViewById(R.id.ssn_all_listView);
		ShadowDialog.reset();
		// Position 1 is the first post, after the header row the list is expected to have; the
		// long press is refused with a toast and no menu.
		list.showContextMenuForChild(row(list, 1));
		assertEquals(onlooker.getString(R.string.onlooker_hint), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// A tap on a row is refused too: a toast and no started screen.
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals(onlooker.getString(R.string.no_login_not_op), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(onlooker).getNextStartedActivity());

		TestApp.signIn(me);
		// The list is reopened after signing in again, so the new activity sees the login.
		AllListActivity signed = open(9, "fw " + me.getUserName());
		ListView rows = signed.findViewById(R.id.ssn_all_listView);
		Intent forward = longPress(signed, rows, 0);
		assertEquals(2, forward.getIntExtra("sendSsType", 0));
		// The forward screen (send type 2) is expected to be pre-filled with "//@", the forwarded
		// post's author, ":" and its content.
		assertEquals("//@" + me.getUserName() + ":fw " + me.getUserName(),
				((SuiSuiSendBean) forward.getSerializableExtra("sendSsTypeData")).getIngText());
		// Menu item 1 opens the comment screen (send type 3), and item 3 opens the author's
		// profile by URI.
		Intent comment = longPress(signed, rows, 1);
		assertEquals(3, comment.getIntExtra("sendSsType", 0));
		assertEquals(Uri.parse("hjss://OtherUserInfoActivity/" + me.getUserName()), longPress(signed, rows, 3).getData());
		ShadowToast.reset();
		// Item 2 starts no screen; it favourites the post, which the loadsuccess toast and the
		// type 3 list then confirm.
		longPress(signed, rows, 2);
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(signed.getString(R.string.loadsuccess), ShadowToast.getTextOfLatestToast());
		assertEquals("fw " + me.getUserName(), items(open(3, null)).get(0).getContent());
	}

	/** Opens the list the way the Square and the profile open it, and waits for its first page. */
	private static AllListActivity open(int type, String extra) {
		// The type decides the extra's key: 9 sends "keyWord" and any other type sends "userId",
		// both with the same value.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllListActivity.class);
		intent.putExtra("type", type);
		intent.putExtra(type == 9 ? "keyWord" : "userId", extra);
		// Cleared so that only a toast from this activity ends the wait.
		ShadowToast.reset();
		AllListActivity list = Robolectric.buildActivity(AllListActivity.class, intent).setup().get();
		ListView view = list.findViewById(R.id.ssn_all_listView);
		// Because && binds tighter than ||, the wait ends either when a HeaderViewListAdapter
		// wraps a real adapter (the first page was bound) or when any toast appears, such as an
		// error or no_data.
		TestApp.waitUntil(() -> view.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter() != null
				|| ShadowToast.getTextOfLatestToast() != null);
		return list;
	}

	private static List<IngBeanByXml> items(AllListActivity activity) {
		ListView list = activity.findViewById(R.id.ssn_all_listView);
		List<IngBeanByXml> l = new ArrayList<>();
		// Positions below the header count and the last footer-count positions are not posts and
		// are skipped.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			l.add((IngBeanByXml) list.getItemAtPosition(i));
		return l;
	}

	private static View row(ListView list, int position) {
		// getChildAt counts only the visible children, so the adapter position is shifted by the
		// first visible position.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Long-presses the first post, picks the menu item at that index, returns the screen it starts. */
	private static Intent longPress(AllListActivity activity, ListView list, int index) {
		// Always presses position 1, the first post; the menu is taken to be the latest dialog, an
		// AlertDialog, and null comes back when the chosen item starts no screen.
		list.showContextMenuForChild(row(list, 1));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void pull(View list) {
		// Presses at y=10, moves in steps of 100 through y=910, then releases at y=1000; all times
		// and the meta state are 0.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 10; y <= 1000; y += 100)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	private String post(String text) throws Exception {
		return send("AddIng", null, text);
	}

	private String forward(String id, String text) throws Exception {
		return send("RetweetIng", id, text);
	}

	/**
	 * For AddIng the IngId is null, which HashMap accepts; the server's reply text is returned.
	 */
	private String send(String function, String id, String text) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("functionName", function);
		p.put("UserId", me.getUserId());
		p.put("IngId", id);
		p.put("Content", text);
		return HttpClient.post(MessageTextUtils.getIngListUrl(""), p);
	}
}
