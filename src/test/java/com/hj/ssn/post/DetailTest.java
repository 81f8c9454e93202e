/*
 * Tests a post's detail screen and the actions reachable from it, and also holds the helpers the
 * other post tests import. Other users' posts, forwards, replies and deletions are made directly
 * on the server through call, while the signed-in user acts through the screens. Screens started
 * for a result are driven by opened, which opens the started intent, runs the caller's steps and
 * hands the result back. click, toast and pick wait for the toast an action leads to. home sets
 * the starting tab before opening HomeListActivity, and position, item and timeline read posts
 * back from its list.
 */
package com.hj.ssn.post;

import static com.hj.ssn.post.CommentsTest.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.DetailSsActivity;
import com.hj.ssn.activity.HomeListActivity;
import com.hj.ssn.activity.ImageActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.activity.gc.GCSuiListActivity;
import com.hj.ssn.bean.FormFile;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssnfinal.view.LinearLayoutForListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A post: its detail (J18), a comment and a forward from it (J20, J21), links (J24), favourites from the
 * detail and the lists' long-press menus (J22), deleting my own (J23).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** A request of another user to the server's main endpoint, with a picture if one is given. */
	static String call(FormFile picture, String... pairs) throws IOException {
		// Pairs are read as key, value, key, value; an odd count throws
		// ArrayIndexOutOfBoundsException at the last key. A later duplicate key overwrites the
		// earlier one.
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		// The same URL the app's post lists use, asked for with a null argument; the server's
		// answer is returned as it comes.
		String url = MessageTextUtils.getIngListUrl(null);
		return picture == null ? HttpClient.post(url, map) : HttpClient.postMultipart(url, map, new FormFile[] { picture });
	}

	static String call(String... pairs) throws IOException {
		return call(null, pairs);
	}

	static String post(Login author, String text) throws IOException {
		// The answer to AddIng is the new post's id, which the tests pass on as ingId.
		return call("functionName", "AddIng", "UserId", author.getUserId(), "Content", text);
	}

	/** The detail screen opened with only the post's id, once it shows the text. */
	DetailSsActivity detail(String id, String text) {
		// Only the id is given, so the screen loads the post itself; the wait ends once the text
		// appears among the screen's texts.
		DetailSsActivity detail = TestApp.open(new Intent(app, DetailSsActivity.class).putExtra("ingId", id));
		TestApp.waitUntil(() -> TestApp.texts(detail).contains(text));
		return detail;
	}

	/** The Home timeline of the signed-in user, loaded. */
	static HomeListActivity home(int tab) throws Exception {
		// currentTab is static, so setting it before opening chooses the tab, and it stays set for
		// later opens. The tests use 0 for the timeline, 1 for my posts and 3 for favourites.
		ReflectionHelpers.setStaticField(HomeListActivity.class, "currentTab", tab);
		HomeListActivity home = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), HomeListActivity.class));
		ListView list = home.findViewById(R.id.lvSsList);
		// A non-null adapter is taken as the list having loaded.
		TestApp.waitUntil(() -> list.getAdapter() != null);
		return home;
	}

	/** The shown text view whose text contains the given text. */
	static TextView find(View view, String text) {
		// The search is depth-first in child order: the view itself is checked before its children
		// and the first match wins. A text view that isn't shown never matches.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void tappedPostShowsTextAuthorPictureCountsSourceAndComments() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("det"));
		// A 40x30 JPEG goes up in the ssImage field with the author's post; then the signed-in
		// user forwards it and the author comments on the forward, each call passing the new id
		// on.
		FormFile file = new FormFile("image/jpeg");
		file.setFieldName("ssImage");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		file.setData(jpeg.toByteArray());
		String src = call(file, "functionName", "AddIng", "UserId", author.getUserId(), "Content", "原文带图");
		String fwd = call("functionName", "RetweetIng", "UserId", me.getUserId(), "IngId", src, "Content", "转发一下");
		call("functionName", "AddReply", "UserId", author.getUserId(), "IngId", fwd, "Content", "第一条评论");

		// Item 1 is the newest post on the timeline, which is the forward.
		HomeListActivity home = home(0);
		((ListView) home.findViewById(R.id.lvSsList)).performItemClick(null, 1, 0);
		DetailSsActivity detail = TestApp.next(home);
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("第一条评论"));
		String texts = TestApp.texts(detail);
		// The screen's texts in order: the header, the forward's author and text, the quoted
		// source with its own counts (one forward, no comment) and the client label; further down
		// come the forward's counts and the comment with its author and time.
		assertTrue(texts, texts.startsWith("返回\n碎碎详情\n首页\n" + me.getUserName() + "\n转发一下\n@" + author.getUserName()
				+ ":原文带图\n转发\n1\n评论\n0\n来自Android\n"));
		assertTrue(texts, texts.contains("\n评论:1\n转发:0\n" + author.getUserName() + "\n刚刚\n第一条评论\n"));

		View picture = detail.findViewById(R.id.tvSourcePic);
		// The picture's click listener appears only after the screen opened, so the test waits for
		// it.
		TestApp.waitUntil(picture::hasOnClickListeners);
		picture.performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer gets the stored picture's URL, named after the source post's id.
		assertTrue(viewer.getStringExtra("pic").endsWith("/img/pic/" + src + ".jpg"));
	}

	/** Types the text into the compose screen, taps send and waits for the toast the send shows. */
	static String send(SendSuiSuiActivity compose, String text) {
		((EditText) compose.findViewById(R.id.ui_editTwitText)).setText(text);
		return click(compose.findViewById(R.id.ui_addBtn));
	}

	/** Opens the screen the activity started for a result, and hands its result back when done. */
	static <T extends Activity> T opened(Activity from, java.util.function.Consumer<T> use) {
		// The next activity that from started for a result; one must exist. use runs before
		// receiveResult, so the opened screen has set its result code and intent by the time they
		// are handed back.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		T next = TestApp.open(intent);
		use.accept(next);
		shadowOf(from).receiveResult(intent, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
		return next;
	}

	@Test
	public void withoutLoginTheDetailGoesToTheLoginScreen() throws Exception {
		// A blank account leaves no one signed in.
		AccountUtil.saveAccount("", "", "", app);
		Activity out = TestApp.open(new Intent(app, DetailSsActivity.class).putExtra("ingId", "1"));
		assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, TestApp.next(out).getClass());
		assertTrue(out.isFinishing());
	}

	@Test
	public void inlineCommentOffersReplyAndItsAuthorAndTheReplyShowsUp() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("det"));
		String id = post(me, "求评论");
		call("functionName", "AddReply", "UserId", author.getUserId(), "IngId", id, "Content", "沙发");
		DetailSsActivity detail = detail(id, "沙发");

		View row = find(detail.getWindow().getDecorView(), "沙发");
		// Climbs from the comment's text up to the row whose parent is the LinearLayoutForListView
		// holding the comments.
		while (!(row.getParent() instanceof LinearLayoutForListView))
			row = (View) row.getParent();
		row.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("hjss://OtherUserInfoActivity/" + author.getUserName(),
				shadowOf(detail).getNextStartedActivity().getDataString());
		row.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		opened(detail, (SendSuiSuiActivity compose) -> {
			// The reply starts with cmt_at_hint filled in with the author's name and a trailing
			// space.
			assertEquals(app.getString(R.string.cmt_at_hint).replace("%s", author.getUserName()) + " ",
					((EditText) compose.findViewById(R.id.ui_editTwitText)).getText().toString());
			assertEquals(app.getString(R.string.comment_ss_ok), send(compose, "回复@" + author.getUserName() + " 谢谢"));
		});
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("谢谢"));
		// The Home list counts two comments: the first one and the reply sent here.
		assertEquals("2", item(home(0), id).getCommentCount());
	}

	@Test
	public void aCommentCountThatIsNoNumberOrBlankCountsAsNone() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("det"));
		String id = post(me, "计数");
		call("functionName", "AddReply", "UserId", me.getUserId(), "IngId", id, "Content", "一楼");
		IngBeanByXml bean = item(home(0), id);
		// A commentCount that is not a number is set on the bean passed as the ss extra, and later
		// a blank one on the screen's ingBean; the test passes if a comment can still be sent and
		// shows up.
		ReflectionHelpers.setField(bean, "commentCount", "许多");
		DetailSsActivity detail = TestApp.open(new Intent(app, DetailSsActivity.class).putExtra("ss", bean));
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("一楼"));
		ReflectionHelpers.setField(ReflectionHelpers.getField(detail, "ingBean"), "commentCount", "");
		detail.findViewById(R.id.tvComment).performClick();
		opened(detail, (SendSuiSuiActivity compose) -> send(compose, "二楼"));
		TestApp.waitUntil(() -> TestApp.texts(detail).contains("二楼"));
	}

	/** The position of the post in the list, or -1. */
	static int position(ListView list, String id) {
		// A linear scan from 0 that compares only IngBeanByXml items by ingId; a null adapter also
		// gives -1.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof IngBeanByXml
					&& id.equals(((IngBeanByXml) list.getAdapter().getItem(i)).getIngId()))
				return i;
		return -1;
	}

	/** The post with the given id on the Home list, or null. */
	static IngBeanByXml item(Activity home, String id) {
		ListView list = home.findViewById(R.id.lvSsList);
		// position is looked up twice on the same list; an absent post gives null.
		return position(list, id) < 0 ? null : (IngBeanByXml) list.getAdapter().getItem(position(list, id));
	}

	/** The n-th post (1 = newest) on the Home timeline of the signed-in user. */
	static IngBeanByXml timeline(int n) throws Exception {
		// Opens a new Home screen on tab 0 on every call, so it shows the server's latest state; n
		// indexes the adapter, with 1 as the newest.
		return (IngBeanByXml) ((ListView) home(0).findViewById(R.id.lvSsList)).getAdapter().getItem(n);
	}

	@Test
	public void forwardFromTheDetailShowsOnTheTimelineWithItsSource() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("det"));
		String id = post(author, "值得转发");
		DetailSsActivity detail = detail(id, "值得转发");

		detail.findViewById(R.id.tvForward).performClick();
		opened(detail, (SendSuiSuiActivity compose) -> {
			// The forward text is prefilled as //@author:source.
			assertEquals("//@" + author.getUserName() + ":值得转发",
					((EditText) compose.findViewById(R.id.ui_editTwitText)).getText().toString());
			// Two spaces count as empty and get the length alert.
			assertEquals(app.getString(R.string.alert_send_error_length), send(compose, "  "));
			assertEquals(app.getString(R.string.forward_ss_ok), send(compose, "好文"));
			assertTrue(compose.isFinishing());
		});
		IngBeanByXml forward = timeline(1);
		assertEquals("好文", forward.getContent());
		assertEquals(me.getUserName(), forward.getUser().getUserName());
		assertEquals("值得转发", forward.getSource().getContent());
		// The source's forward count is read back as 1.
		assertEquals("1", forward.getSource().getRetweetCount());
	}

	@Test
	public void favouriteFromTheDetailIsAddedToMyFavouritesAndRemoved() throws Exception {
		Login author = TestApp.newUser("au");
		TestApp.signIn(TestApp.newUser("det"));
		String id = post(author, "收藏我");
		DetailSsActivity detail = detail(id, "收藏我");
		TextView fav = detail.findViewById(R.id.tvFav);

		// Each click toggles the favourite: after adding, the label becomes itemmenu_favorite_del,
		// and home(3), the favourites tab, lists the post.
		assertEquals(app.getString(R.string.add_favorite_succeed), click(fav));
		assertEquals(app.getString(R.string.itemmenu_favorite_del), fav.getText().toString());
		assertEquals("收藏我", item(home(3), id).getContent());
		assertEquals(app.getString(R.string.del_favorite_succeed), click(fav));
		assertEquals(app.getString(R.string.itemmenu_favorite), fav.getText().toString());

		// Once the author deletes the post on the server, adding it as a favourite fails.
		call("functionName", "deling", "userid", author.getUserId(), "ingId", id);
		assertEquals(app.getString(R.string.add_favorite_fail), click(fav));
	}

	/** Clicks the view and waits for the toast that the click leads to. */
	static String click(View view) {
		return toast(view::performClick);
	}

	static String toast(Runnable action) {
		// The count is taken before the action runs, so a toast the action shows at once still
		// counts; the wait ends at the first new toast.
		int toasts = ShadowToast.shownToastCount();
		action.run();
		TestApp.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void linksInThePostOpenTheProfileTheTopicAndTheBrowser() throws Exception {
		Login author = TestApp.newUser("au");
		TestApp.signIn(TestApp.newUser("det"));
		// The text holds a mention, a topic and a web link.
		String id = post(author, "问@bob 关于#日语角#的事 http://example.com/a");
		DetailSsActivity detail = detail(id, "日语角");
		TextView text = find(detail.getWindow().getDecorView(), "日语角");

		StringBuilder opened = new StringBuilder();
		// Each ClickableSpan is clicked in getSpans order; the expected order below is the web
		// link, then the mention, then the topic.
		for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
			link.onClick(text);
			Intent intent = shadowOf(detail).getNextStartedActivity();
			// A null resolve means no activity of the app takes the intent, which is only the web
			// link here; it is written as browser.
			ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
			opened.append(intent.getDataString() + " -> " + (target == null ? "browser" : target.activityInfo.name) + "\n");
		}
		assertEquals("http://example.com/a -> browser\n"
				+ "hjss://OtherUserInfoActivity/bob -> com.hj.ssn.activity.user.OtherUserInfoActivity\n"
				+ "hjss://TopicActivity/日语角 -> com.hj.ssn.activity.TopicActivity\n", opened.toString());
	}

	/** Waits for the list to show the post, long-presses it, picks the menu item; returns the toast. */
	static String pick(Activity screen, int listId, String id, int item) {
		ListView list = screen.findViewById(listId);
		// Waits until the post sits above position 0, then long-presses it with
		// CommentsTest.longPress and picks the menu item.
		TestApp.waitUntil(() -> position(list, id) > 0);
		return toast(() -> longPress(list, position(list, id), item));
	}

	@Test
	public void favouritesFromHomePublicListAndCollectionShowInMyFavourites() throws Exception {
		Login author = TestApp.newUser("au"), me = TestApp.signIn(TestApp.newUser("fav"));
		// doFans with type 0 links the signed-in user to the author; the Home pick below relies on
		// the author's post showing on that timeline.
		call("functionName", "doFans", "MyId", me.getUserId(), "userid", author.getUserId(), "type", "0");
		String a = post(author, "首页收藏");
		String b = post(author, "列表收藏");
		String c = post(author, "图文集收藏 #韩语入门#");

		// Menu item 2 adds a favourite on Home and on the author's list (AllListActivity type 4);
		// in GCSuiListActivity item 0 toasts gcSubmited.
		assertEquals(app.getString(R.string.add_favorite_succeed), pick(home(0), R.id.lvSsList, a, 2));
		Activity list = TestApp.open(new Intent(app, AllListActivity.class).putExtra("type", 4)
				.putExtra("userId", author.getUserId()));
		assertEquals(app.getString(R.string.loadsuccess), pick(list, R.id.ssn_all_listView, b, 2));
		Activity gc = TestApp.open(new Intent(app, GCSuiListActivity.class).putExtra("ingsid", "3"));
		assertEquals(app.getString(R.string.gcSubmited), pick(gc, R.id.tab_ings_listview, c, 0));

		// AllListActivity type 3 is my favourites; the wait ends only when all three posts show
		// there.
		ListView mine = TestApp.open(new Intent(app, AllListActivity.class).putExtra("type", 3))
				.findViewById(R.id.ssn_all_listView);
		TestApp.waitUntil(() -> position(mine, a) > 0 && position(mine, b) > 0 && position(mine, c) > 0);
	}

	@Test
	public void myOwnPostIsDeletedFromMyPosts() throws Exception {
		Login me = TestApp.signIn(TestApp.newUser("del"));
		String kept = post(me, "留下");
		String stale = post(me, "已在别处删除");
		String mine = post(me, "删除我");
		HomeListActivity home = home(1);
		// Deleted on the server after Home tab 1 loaded, so the list still shows the post and
		// deleting it from the menu fails with the message below.
		call("functionName", "deling", "userid", me.getUserId(), "ingId", stale);
		assertEquals("删除失败,请稍后重试。", pick(home, R.id.lvSsList, stale, 0));

		assertEquals("删除成功。", pick(home, R.id.lvSsList, mine, 0));
		ListView list = home.findViewById(R.id.lvSsList);
		// The deleted post leaves the list while the kept one stays, and the Home timeline no
		// longer has it either.
		TestApp.waitUntil(() -> position(list, mine) < 0 && position(list, kept) > 0);
		assertNull(item(home(0), mine));
	}
}
