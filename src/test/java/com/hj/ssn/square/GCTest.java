/*
 * Tests GCActivity, which lists collections and can filter them by a category chosen from a popup
 * under the title, and the screen it opens for one collection's posts. Each test signs in a fresh
 * user. The second test adds ten tagged posts by multipart upload before opening the tab, then
 * finds the collection by its type and opens it. Changes to the list are awaited with
 * TestApp.waitUntil, because loading finishes asynchronously. choose drives the category popup,
 * longPress the post menu, and pull a downward drag that reloads the first page.
 */
package com.hj.ssn.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.gc.GCActivity;
import com.hj.ssn.bean.FormFile;
import com.hj.ssn.bean.IngsBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The GC tab: collections by category, and one collection's posts. */
@RunWith(RobolectricTestRunner.class)
public class GCTest {
	private Login me;

	@Before
	public void signIn() throws Exception {
		// A new user per test, so the posts counted in the collection are only this test's.
		me = TestApp.signIn(TestApp.newUser("gc"));
	}

	@Test
	public void collectionsByCategoryEmptyKeepsThePrevious() {
		GCActivity gc = Robolectric.buildActivity(GCActivity.class).setup().get();
		ListView list = gc.findViewById(R.id.tab_ings_listview);
		TextView title = gc.findViewById(R.id.tab_title_text);
		TestApp.waitUntil(() -> list.getAdapter() != null);
		String all = TestApp.texts(gc);
		// The tab's text is expected to show each collection name with its label, "推荐" or "热门", on
		// the next line.
		assertTrue(all, all.contains("每日英语\n推荐") && all.contains("日语角\n热门") && all.contains("韩语入门"));
		int subjects = list.getAdapter().getCount();
		View more = gc.findViewById(R.id.footer_button);
		more.performClick();
		// The wait ends once the footer button is visible; the collection count is then expected
		// to be unchanged, so a further page adds nothing here.
		TestApp.waitUntil(() -> more.getVisibility() == View.VISIBLE);
		assertEquals(subjects, list.getAdapter().getCount());

		// Popup position 2 is expected to set the title to "日语" and to leave only that category's
		// collection, shown without its label.
		choose(title, 2);
		TestApp.waitUntil(() -> "日语".equals(title.getText().toString()));
		String jp = TestApp.texts(gc);
		assertTrue(jp, jp.contains("日语角") && !jp.contains("热门") && !jp.contains("每日英语"));

		ShadowToast.reset();
		// Position 4 is expected to be an empty category: a gcEmpty toast appears, and both the
		// title and the previous list stay as they were.
		choose(title, 4);
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(gc.getString(R.string.gcEmpty), ShadowToast.getTextOfLatestToast());
		assertEquals("日语", title.getText().toString());
		ShadowToast.reset();
		View refresh = gc.findViewById(R.id.tab_left_button);
		// The left button reloads the category that is shown, and must do so without any toast.
		refresh.performClick();
		TestApp.waitUntil(() -> refresh.getVisibility() == View.VISIBLE);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(TestApp.texts(gc).contains("日语角"));
	}

	@Test
	public void oneCollectionShowsLargePicturesPullsPagesAndActsOnAPost() throws Exception {
		// Ten posts tagged with the collection name; only the last, 글 9, carries a picture.
		for (int i = 0; i < 10; i++)
			post("글 " + i + " " + me.getUserName() + " #韩语入门#", i == 9);
		GCActivity gc = Robolectric.buildActivity(GCActivity.class).setup().get();
		ListView subjects = gc.findViewById(R.id.tab_ings_listview);
		TestApp.waitUntil(() -> subjects.getAdapter() != null);
		int row = 0;
		// Walks the rows until the collection type matches; it would run past the end if the
		// collection were missing.
		while (!"韩语入门".equals(((IngsBeanByXml) subjects.getItemAtPosition(row)).getType()))
			row++;
		subjects.performItemClick(null, row, row);
		Activity one = TestApp.next(gc);
		ListView list = one.findViewById(R.id.tab_ings_listview);
		// More than one child means rows beyond the header are laid out.
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
		String texts = TestApp.texts(one);
		// The collection name heads the screen, and the posts appear with their #tag# removed.
		assertTrue(texts, texts.contains("韩语入门\n") && texts.contains("글 9 " + me.getUserName()) && !texts.contains("#韩语入门#"));
		View first = list.getChildAt(1 - list.getFirstVisiblePosition());
		// The first row is expected to be the newest post, 글 9, the only one with a picture, so
		// its arrow is shown.
		assertEquals(View.VISIBLE, first.findViewById(R.id.ingArrow).getVisibility());
		// Subtracting 2 for a header and a footer row leaves one full page of ten posts.
		assertEquals(10, list.getCount() - 2);

		ShadowToast.reset();
		// Menu item 0 starts no screen; it submits the post to the collection, which the
		// gcSubmited toast confirms.
		assertNull(longPress(one, list, first, 0));
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(one.getString(R.string.gcSubmited), ShadowToast.getTextOfLatestToast());
		Intent comment = longPress(one, list, first, 1);
		assertEquals(3, comment.getIntExtra("sendSsType", 0));
		Intent forward = longPress(one, list, first, 2);
		assertEquals(2, forward.getIntExtra("sendSsType", 0));
		assertEquals(Uri.parse("hjss://OtherUserInfoActivity/" + me.getUserName()), longPress(one, list, first, 3).getData());

		one.findViewById(R.id.footer_button).performClick();
		// Loading more makes the count exceed ten, so the pull below reloads from scratch.
		TestApp.waitUntil(() -> list.getCount() - 2 > 10);
		post("새 글 " + me.getUserName() + " #韩语入门#", false);
		pull(list);
		TestApp.waitUntil(() -> TestApp.texts(one).contains("새 글"));
		// After the pull only the first page of ten is shown again, now including the new post.
		assertEquals(10, list.getCount() - 2);
	}

	private static void pull(View list) {
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 10; y <= 1000; y += 100)
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	/** Long-presses the row, picks the menu's item at that index, returns the screen it starts. */
	private static Intent longPress(Activity activity, ListView list, View row, int index) {
		// The menu is taken to be the latest dialog, an AlertDialog; null comes back when the
		// chosen item starts no screen.
		list.showContextMenuForChild(row);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
		return shadowOf(activity).getNextStartedActivity();
	}

	private void post(String text, boolean withPicture) throws Exception {
		Map<String, String> p = new HashMap<>();
		p.put("functionName", "AddIng");
		p.put("UserId", me.getUserId());
		p.put("Content", text);
		// A three-byte JPEG part sent as the form field "ssImage"; when withPicture is false an
		// empty array is passed, so no file part is sent.
		FormFile pic = new FormFile("image/jpeg");
		pic.setFieldName("ssImage");
		pic.setFileName("a.jpg");
		pic.setData(new byte[] { 1, 2, 3 });
		HttpClient.postMultipart(MessageTextUtils.getIngListUrl(""), p,
				withPicture ? new FormFile[] { pic } : new FormFile[0]);
	}

	private static void choose(TextView title, int position) {
		// A click on the title opens the category popup; the latest popup window the shadow
		// application recorded is taken to be it.
		title.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.list);
		items.performItemClick(null, position, position);
	}
}
