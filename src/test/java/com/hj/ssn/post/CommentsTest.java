/*
 * Tests a post's replies in the detail screen, in the comment screen and in the screen of replies
 * to my posts; posts and replies are made through DetailTest's call and post helpers. Paging is
 * checked by counts. The detail screen shows the newest replies first, and its foot button loads
 * older ones. The comment screen loads its next page when its scroll listener sees the last entry
 * in view and scrolling stops. longPress maps list positions to visible children and picks dialog
 * items by index, so the indexes each test uses fix the order of the menus.
 */
package com.hj.ssn.post;

import static com.hj.ssn.post.DetailTest.call;
import static com.hj.ssn.post.DetailTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.CommentActivity;
import com.hj.ssn.activity.DetailSsActivity;
import com.hj.ssn.activity.MsgCommentActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A post's comments, ten a page, inline and in their own screen (J19); the comments on my posts (J40). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Long-presses the list's row at the position and picks the item of the menu that opens. */
	static void longPress(ListView list, int position, int item) {
		// getChildAt counts only visible children, so the first visible position is subtracted
		// from the list position.
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void commentsArePagedInlineAndInTheirOwnScreen() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("cm"));
		String id = post(me, "十二条评论");
		// Twelve replies are more than one page of ten.
		for (int i = 1; i <= 12; i++)
			call("functionName", "AddReply", "UserId", author.getUserId(), "IngId", id, "Content", "第" + i + "条");
		DetailSsActivity detail = TestApp.open(new Intent(app, DetailSsActivity.class).putExtra("ingId", id));
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("第12条"));
		// The first page holds the newest ten, replies 12 down to 3, so reply 2 is absent until
		// the foot button loads more.
		assertFalse(TestApp.texts(detail).contains("第2条"));
		assertTrue(detail.findViewById(R.id.foot_tips_btn).isShown());
		detail.findViewById(R.id.foot_tips_btn).performClick();
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("第1条"));

		detail.findViewById(R.id.btnThisComment).performClick();
		CommentActivity comments = TestApp.next(detail);
		ListView list = comments.findViewById(R.id.ssn_all_listView);
		// Ten replies plus the footer make eleven entries.
		TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
		// The test calls the list's own scroll listener directly, which imitates reaching the end
		// without scrolling any rows.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		// First visible 5 with 6 visible means entry 10, the last of 11, is in view. Going idle
		// then loads the two remaining replies: 12 plus the footer makes 13.
		scroll.onScroll(list, 5, 6, 11);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestApp.waitUntil(() -> list.getAdapter().getCount() == 13);
		// 7 + 6 again reaches the end of 13. The next page is empty, so the footer goes.
		scroll.onScroll(list, 7, 6, 13);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestApp.waitUntil(() -> list.getFooterViewsCount() == 0);

		// Menu item 1 opens the replier's profile; item 0 opens a reply already addressed to them.
		longPress(list, 0, 1);
		assertEquals("hjss://OtherUserInfoActivity/" + author.getUserName(),
				shadowOf(comments).getNextStartedActivity().getDataString());
		longPress(list, 0, 0);
		SendSuiSuiActivity reply = TestApp.next(comments);
		assertEquals("回复@" + author.getUserName() + ": ",
				((EditText) reply.findViewById(R.id.ui_editTwitText)).getText().toString());
	}

	@Test
	public void aPostWithoutCommentsSaysSo() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("cm"));
		String id = post(me, "没人评论");
		CommentActivity comments = TestApp.open(new Intent(app, CommentActivity.class).putExtra("ingId", id));
		// Waits for any toast. An empty list reports isEmpty and leaves the loading view hidden.
		TestApp.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app.getString(R.string.isEmpty), ShadowToast.getTextOfLatestToast());
		assertTrue(comments.findViewById(R.id.ssn_list_loading_view).getVisibility() != android.view.View.VISIBLE);
	}

	@Test
	public void myCommentsOfferReplyAuthorOriginalAndDelete() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("mc"));
		String kept = post(me, "留着的");
		String gone = post(me, "删掉的");
		call("functionName", "AddReply", "UserId", author.getUserId(), "IngId", kept, "Content", "赞一个");
		call("functionName", "AddReply", "UserId", author.getUserId(), "IngId", gone, "Content", "踩一个");
		// The post is deleted after its reply, so the reply is still listed while its original is
		// gone.
		call("functionName", "deling", "userid", me.getUserId(), "ingId", gone);

		MsgCommentActivity screen = TestApp.open(new Intent(app, MsgCommentActivity.class));
		TestApp.waitUntil(() -> TestApp.texts(screen).contains("赞一个"));
		// A fresh reply shows the just-now time label.
		assertTrue(TestApp.texts(screen).contains("刚刚\n"));
		// The reply list is the content layout's second child.
		ListView list = (ListView) ((ViewGroup) DialogUtil.getContentLayout(screen)).getChildAt(1);

		// Positions 1 and 2 hold the replies, newest first: 1 is on the deleted post, 2 on the
		// kept one. Menu item 3 either reports the deletion or opens the original.
		longPress(list, 1, 3);
		assertEquals("此碎碎已被原作者删除。", ShadowToast.getTextOfLatestToast());
		longPress(list, 2, 3);
		Intent original = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailSsActivity.class.getName(), original.getComponent().getClassName());
		assertEquals(kept, original.getStringExtra("ingId"));
		longPress(list, 2, 2);
		assertEquals("hjss://OtherUserInfoActivity/" + author.getUserName(),
				shadowOf(screen).getNextStartedActivity().getDataString());
		longPress(list, 2, 1);
		SendSuiSuiActivity reply = TestApp.next(screen);
		assertEquals("回复@" + author.getUserName() + ": ",
				((EditText) reply.findViewById(R.id.ui_editTwitText)).getText().toString());

		// Item 0 deletes the reply on the deleted post. The test waits for the confirmation, then
		// for its row to leave while the other stays.
		longPress(list, 1, 0);
		TestApp.waitUntil(() -> "删除成功。".equals(ShadowToast.getTextOfLatestToast()));
		TestApp.waitUntil(() -> !TestApp.texts(screen).contains("踩一个"));
		assertTrue(TestApp.texts(screen).contains("赞一个"));
	}
}
