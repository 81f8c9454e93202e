/*
 * Drives the compose screen through Robolectric against the test server. Each test opens
 * SendSuiSuiActivity, either directly or from another screen, types through DetailTest.send, and
 * checks the toast, the finishing state and what the Home timeline then returns. The @Before step
 * signs in a fresh user, clears the saved draft, mounts external storage and registers
 * MediaStoreStandIn, so every test starts with no draft dialog and a working camera path. attach
 * answers the picture chooser by writing a JPEG where the request points, and picture reads the
 * stored image back so its size can be compared.
 */
package com.hj.ssn.post;

import static com.hj.ssn.post.DetailTest.call;
import static com.hj.ssn.post.DetailTest.post;
import static com.hj.ssn.post.DetailTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.HomeListActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SuiSuiSendBean;
import com.hj.ssn.bean.Topic;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.util.AccountUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Writing a post (J25, J26), the draft (J28), @ # and emoji (J27), sharing into the app (J30). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Login me;

	@Before
	public void signInWithNoDraft() throws Exception {
		me = TestApp.signIn(TestApp.newUser("cmp"));
		// Empties any draft a previous test left, so a compose screen opens straight to the
		// editor; the draft test relies on this to see only its own dialogs.
		AccountUtil.writeSsDraft("", "", app);
		// With storage removed the camera button only shows the msg_no_sdcard toast, as the
		// refusal test shows, so it is mounted for every test here.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under the real media store authority, so the activity's media store calls
		// reach MediaStoreStandIn.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/**
	 * In these tests type 1 is a new post and type 3, given a SuiSuiSendBean with an ingId, is a
	 * comment on that post, as the comment_ss_fail toast shows; data may be null.
	 */
	private SendSuiSuiActivity compose(int type, SuiSuiSendBean data) {
		return TestApp.open(new Intent(app, SendSuiSuiActivity.class).putExtra("sendSsType", type)
				.putExtra("sendSsTypeData", data));
	}

	private static String text(Activity compose) {
		return ((EditText) compose.findViewById(R.id.ui_editTwitText)).getText().toString();
	}

	/**
	 * Writes a blank width×height bitmap as a quality-90 JPEG and returns the same file, so the
	 * call can be nested inside Uri and File calls.
	 */
	private static File jpeg(File file, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Taps the camera button, picks the source from the chooser and answers with the picture. */
	private static void attach(SendSuiSuiActivity compose, int source, int width, int height) throws Exception {
		// devider5 is the camera button; in its chooser, item 0 is the camera (the branch that
		// writes to EXTRA_OUTPUT) and item 1 the gallery.
		compose.findViewById(R.id.devider5).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		// The chooser item starts an activity for result; its intent is used both to find the
		// output path and to route the reply back.
		Intent request = shadowOf(compose).getNextStartedActivityForResult().intent;
		Intent reply = new Intent();
		// A camera answer writes the file at the EXTRA_OUTPUT path the activity chose and replies
		// with an empty intent; a gallery answer carries the file's Uri as its data.
		if (source == 0)
			jpeg(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), width, height);
		else
			reply.setData(Uri.fromFile(jpeg(File.createTempFile("gallery", ".jpg"), width, height)));
		// Passing the same request intent with RESULT_OK lets the shadow deliver the result under
		// the request code the activity used.
		shadowOf(compose).receiveResult(request, Activity.RESULT_OK, reply);
	}

	/** The size of the post's picture as the server gives it back. */
	private static String picture(IngBeanByXml post) throws Exception {
		// A stream that is not an image decodes to null, and the next line then throws; on success
		// the result reads, for example, "400x300".
		try (InputStream in = new URL(post.getPicUrl()).openStream()) {
			Bitmap picture = BitmapFactory.decodeStream(in);
			return picture.getWidth() + "x" + picture.getHeight();
		}
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The wait's condition already holds; it follows the click so the click's follow-up gets
		// one pass through TestApp.waitUntil before the caller looks for the next dialog.
		TestApp.waitUntil(() -> true);
	}

	/** The device's media store, as far as a camera request needs it: a scanned file keeps its path. */
	public static class MediaStoreStandIn extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Only call is answered: arg is taken as a file path and handed back as a file Uri under
		 * EXTRA_STREAM, while the other operations return null or 0.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void textPostFromHomeIsSentWithTheChosenVisibilityAndAppearsOnTheTimeline() throws Exception {
		Activity home = TestApp.open(new Intent(app, HomeListActivity.class));
		home.findViewById(R.id.btnHomeNew).performClick();
		SendSuiSuiActivity compose = TestApp.next(home);
		// Picking the visibility option tagged rbEncypt2 must also tick head_chkbox1.
		compose.getWindow().getDecorView().findViewWithTag("rbEncypt2").performClick();
		assertTrue(((CheckBox) compose.findViewById(R.id.head_chkbox1)).isChecked());

		assertEquals(app.getString(R.string.send_ss_ok), send(compose, "第一条碎碎"));
		assertTrue(compose.isFinishing());
		IngBeanByXml post = DetailTest.timeline(1);
		assertEquals("第一条碎碎", post.getContent());
		// The chosen visibility reaches the server and comes back in the post's string form as
		// publicFlag=-1.
		assertTrue(post.toString().contains("publicFlag=-1"));
	}

	@Test
	public void pictureFromTheCameraOrTheGalleryIsPostedAndReadBack() throws Exception {
		SendSuiSuiActivity compose = compose(1, null);
		HttpCacheService.init(compose);
		// A 1600x1200 camera picture is read back below as 400x300, a quarter of each side.
		attach(compose, 0, 1600, 1200);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.ui_muliPic).getVisibility());
		assertEquals(app.getString(R.string.send_ss_ok), send(compose, "相机拍的"));
		compose = compose(1, null);
		// A 2000x4000 gallery picture is read back as 500x1000; the empty text is accepted because
		// a picture is attached.
		attach(compose, 1, 2000, 4000);
		assertEquals(app.getString(R.string.send_ss_ok), send(compose, ""));

		// timeline(1) is the newest post, so the camera post, sent first, sits at 2.
		assertEquals("相机拍的", DetailTest.timeline(2).getContent());
		assertEquals("400x300", picture(DetailTest.timeline(2)));
		assertEquals("500x1000", picture(DetailTest.timeline(1)));
	}

	@Test
	public void composeRefusesEmptyOrTooLongTextAndNeedsLoginAndStorage() throws Exception {
		SendSuiSuiActivity compose = compose(1, null);
		// Empty text with no picture gets alert_selectOneMustEntryOne; 2300 characters get the
		// length alert instead.
		assertEquals(app.getString(R.string.alert_selectOneMustEntryOne), send(compose, ""));
		assertEquals(app.getString(R.string.alert_send_error_length), send(compose, "长".repeat(2300)));
		// While TestApp.signInPage's AutoCloseable is open, the send fails with send_ss_fail and
		// the screen stays open.
		try (AutoCloseable page = TestApp.signInPage()) {
			assertEquals(app.getString(R.string.send_ss_fail), send(compose, "没发出去"));
		}
		assertFalse(compose.isFinishing());
		// Storage is removed after the screen opened; the camera button now only toasts
		// msg_no_sdcard.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		compose.findViewById(R.id.devider5).performClick();
		assertEquals(app.getString(R.string.msg_no_sdcard), ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());

		SuiSuiSendBean post = new SuiSuiSendBean();
		post.setIngId(post(me, "评论对象"));
		post.setIngText("");
		// In comment mode 141 characters are already too long, while a new post was refused here
		// only at 2300.
		compose = compose(3, post);
		assertEquals(app.getString(R.string.alert_send_error_length), send(compose, "长".repeat(141)));
		// The author deletes the target on the server, so the comment fails with comment_ss_fail
		// and the screen stays open.
		call("functionName", "deling", "userid", me.getUserId(), "ingId", post.getIngId());
		assertEquals(app.getString(R.string.comment_ss_fail), send(compose, "原文已删"));
		assertFalse(compose.isFinishing());

		// With a blank account, opening compose toasts please_login and starts LoginActivity.
		AccountUtil.saveAccount("", "", "", app);
		compose = compose(1, null);
		assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, TestApp.next(compose).getClass());
	}

	@Test
	public void unsentTextIsKeptAsDraftThenRestoredOrDeleted() throws Exception {
		SendSuiSuiActivity compose = compose(1, null);
		((EditText) compose.findViewById(R.id.ui_editTwitText)).setText("没写完");
		// Back with unsent text asks delete_draft_or_not; the positive button finishes the screen
		// and keeps the text, as the next open shows.
		compose.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog keep = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.delete_draft_or_not), shadowOf(keep).getMessage());
		press(keep, AlertDialog.BUTTON_POSITIVE);
		assertTrue(compose.isFinishing());

		compose = compose(1, null);
		// With a kept draft, an open first asks load_draft_or_not; the positive button puts the
		// draft back with a trailing space.
		AlertDialog restore = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.load_draft_or_not), shadowOf(restore).getMessage());
		press(restore, AlertDialog.BUTTON_POSITIVE);
		assertEquals("没写完 ", text(compose));

		compose = compose(1, null);
		// Neutral on the load dialog, then positive on the dialog that follows, deletes the draft:
		// the next open shows no dialog at all.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// After the reset, getLatestAlertDialog returns null unless the next open shows a dialog.
		ShadowAlertDialog.reset();
		compose(1, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void atAndTopicPanelsOfferWhatIsStoredAndEmojiInsertsItsName() throws Exception {
		// The store is filled and closed before compose opens; the panels then offer what it
		// holds.
		FriendTopicStore store = new FriendTopicStore(app);
		store.saveFriends(new Friends(me.getUserId(), "bob"));
		store.saveTopic(new Topic("日语角"));
		store.close();
		SendSuiSuiActivity compose = compose(1, null);
		AutoCompleteTextView suggestions = compose.findViewById(R.id.rlFriendActv);

		// devider4 fills the suggestions with friends as @name and devider2 with topics as #name#;
		// picking item 0 inserts it into the text.
		compose.findViewById(R.id.devider4).performClick();
		assertEquals("@bob", suggestions.getAdapter().getItem(0));
		// The listener is called directly with null views, so only position 0 reaches the code
		// under test.
		suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);
		compose.findViewById(R.id.devider2).performClick();
		assertEquals("#日语角#", suggestions.getAdapter().getItem(0));
		suggestions.getOnItemClickListener().onItemClick(null, null, 0, 0);
		compose.findViewById(R.id.devider3).performClick();
		GridView emoji = compose.findViewById(R.id.viewpager_insertpic_gv);
		// devider3 shows an emoji grid of 75 items; clicking item 0 inserts its bracketed name,
		// which is checked verbatim below.
		assertEquals(75, emoji.getAdapter().getCount());
		emoji.performItemClick(null, 0, 0);
		// Each assertion's message is the whole text, so a failure shows what was inserted.
		assertTrue(text(compose), text(compose).contains("@bob"));
		assertTrue(text(compose), text(compose).contains("#日语角#"));
		assertTrue(text(compose), text(compose).contains("[CC\u9119\u89c6]"));
	}

	@Test
	public void textOrImageSharedByAnotherAppOpensTheComposeScreen() throws Exception {
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "分享的文字");
		// The package manager resolves the app's share target, as it would for another app's send.
		share.setComponent(share.resolveActivity(app.getPackageManager()));
		// The shared text becomes the post text with a trailing space.
		assertEquals("分享的文字 ", text(TestApp.open(share)));

		share = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(jpeg(File.createTempFile("shared", ".jpg"), 100, 80)));
		share.setComponent(share.resolveActivity(app.getPackageManager()));
		SendSuiSuiActivity compose = TestApp.open(share);
		assertEquals(View.VISIBLE, compose.findViewById(R.id.ui_muliPic).getVisibility());
		// An image share opens compose with the picture attached, so empty text is sent; a 100x80
		// picture comes back at its own size.
		assertEquals(app.getString(R.string.send_ss_ok), send(compose, ""));
		assertEquals("100x80", picture(DetailTest.timeline(1)));
	}
}
