/*
 * Covers a post's picture from the list's preview popup, through the full-size viewer, to saving a
 * copy, with native graphics so the pictures are actually decoded. Each test posts a fresh PNG
 * through a hand-built multipart request. preview() then opens the author's posts as another user
 * and taps the thumbnail, and viewOriginal() moves from the popup to ImageActivity. The fields
 * carry state between those steps: picture keeps the uploaded bytes for comparison, postId names
 * the server's image files, list is the activity viewOriginal expects to start the viewer, and
 * opened lets the @After method cancel the viewer's timer. zoom() and stopViewerTimer reach
 * private ImageActivity fields by reflection, so they break if those fields are renamed.
 */
package com.hj.ssn.people;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ZoomControls;

import com.hj.ssn.R;
import com.hj.ssn.TestApp;
import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.activity.ImageActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.FileUtil;
import com.hj.ssnfinal.zoom.ZoomInfo;
import com.hj.ssnfinal.zoom.ZoomState;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A post's picture: the preview popup in lists (J32), the viewer (J33), saving it (J34). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
	/**
	 * Base of the picture URLs. The assertions append postId + "_m.jpg" for the medium picture and
	 * postId + ".jpg" for the original.
	 */
	static final String PICS = "http://t.service.example/img/pic/";
	byte[] picture;
	String postId;
	Activity list;
	ImageActivity opened;

	/** A fresh user posts a picture (a PNG the server makes) straight to the server; the post's id. */
	String postPicture(Login user) throws Exception {
		// The server's PNG for this user becomes the posted picture. Reading it once keeps the
		// bytes that are sent and the bytes later compared identical.
		try (InputStream in = new URL("http://t.service.example/img/face/" + user.getUserId() + ".png").openStream()) {
			picture = in.readAllBytes();
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://t.service.example/service/android/getIngList3.ashx").openConnection();
		c.setDoOutput(true);
		// The boundary given here must match the "--XyZ" lines written between the parts below.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		try (OutputStream out = c.getOutputStream()) {
			// Each part starts with the boundary line and a Content-Disposition header, and a
			// blank line ends the part's headers. The image part also carries a filename, which
			// marks it as a file upload.
			String field = "--XyZ\r\nContent-Disposition: form-data; name=";
			out.write((field + "\"functionName\"\r\n\r\nAddIng\r\n" + field + "\"UserId\"\r\n\r\n" + user.getUserId() + "\r\n"
					+ field + "\"ssImage\"; filename=\"a.png\"\r\n\r\n").getBytes("UTF-8"));
			out.write(picture);
			// The closing boundary ends with two extra dashes to mark the end of the body.
			out.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream()) {
			// The trimmed reply body is the new post's id. It is kept in the field too, because
			// later assertions build file names and URLs from it.
			return postId = new String(in.readAllBytes(), "UTF-8").trim();
		}
	}

	/** A new viewer opens the author's posts (default display mode) and taps the picture's thumbnail. */
	PopupWindow preview(Login author, boolean deleted) throws Exception {
		// The viewer is a separate, newly signed-in user, not the author.
		TestApp.signIn(TestApp.newUser("pw"));
		// type 4 with a userId opens that user's posts, the same screen ProfileTest expects a
		// profile's post-count area to open.
		list = TestApp.open(new Intent(RuntimeEnvironment.getApplication(), AllListActivity.class)
				.putExtra("type", 4).putExtra("userId", author.getUserId()));
		ListView posts = list.findViewById(R.id.ssn_all_listView);
		// The thumbnail is the view with id 1. Waiting for it means the row with the picture is
		// laid out.
		TestApp.waitUntil(() -> posts.findViewById(1) != null);
		// Deleting the post after the list has loaded leaves the thumbnail on screen while the
		// pictures behind it can no longer be fetched.
		if (deleted)
			ProfileTest.server("functionName=deling&userid=" + author.getUserId() + "&ingId=" + postId);
		posts.findViewById(1).performClick();
		// The popup is read right after the click, as the latest one the application has shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	ImageActivity viewOriginal(PopupWindow popup) {
		popup.getContentView().findViewById(R.id.btn_viewpic).performClick();
		assertFalse(popup.isShowing());
		ImageActivity viewer = opened = TestApp.next(list);
		// Waits until the viewer either holds a zoom state (its picture is loaded) or has shown a
		// toast (the download failed).
		TestApp.waitUntil(() -> zoom(viewer) != null || ShadowToast.shownToastCount() > 0);
		return viewer;
	}

	/** The viewer's timer stops only when the viewer is destroyed; left running, it would post to the main looper in later tests. */
	@After
	public void stopViewerTimer() throws ReflectiveOperationException {
		// JUnit makes a new instance for every test, so opened is null unless this test reached
		// the viewer.
		if (opened != null) {
			java.lang.reflect.Field timer = ImageActivity.class.getDeclaredField("hideTimer");
			timer.setAccessible(true);
			((java.util.Timer) timer.get(opened)).cancel();
		}
	}

	static ZoomInfo zoom(ImageActivity viewer) {
		try {
			java.lang.reflect.Field f = ImageActivity.class.getDeclaredField("zoomState");
			f.setAccessible(true);
			// Returns null while zoomState is unset, which lets viewOriginal poll on it.
			return f.get(viewer) == null ? null : ((ZoomState) f.get(viewer)).getState();
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test loudly instead of being read as null.
			throw new AssertionError(e);
		}
	}

	/** A touch on the view with one pointer per (x, y) pair. */
	static void touch(View view, int action, float... xy) {
		// One pointer per (x, y) pair, so (100, 100, 150, 100) gives two pointers at x 100 and x
		// 150. An odd trailing value is ignored.
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[p.length];
		for (int i = 0; i < p.length; i++) {
			p[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow array order, so the second pair is pointer index 1, the one the
			// POINTER_DOWN and POINTER_UP actions below address.
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// Times, meta state, button state and flags are all zero; the view only needs the action,
		// the pointers and their coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void thumbnailShowsTheMediumPictureAndViewOriginalOpensTheViewer() throws Exception {
		Login author = TestApp.newUser("pa");
		postPicture(author);
		PopupWindow popup = preview(author, false);
		assertTrue(popup.isShowing());
		ImageView image = popup.getContentView().findViewById(R.id.preview_image);
		TestApp.waitUntil(() -> image.getDrawable() != null);
		// The progress view is hidden once the medium picture is shown.
		assertEquals(View.GONE, popup.getContentView().findViewById(R.id.pop_progress).getVisibility());
		// The popup has cached the medium picture on disk under the name FileUtil gives its URL.
		assertTrue(new File(StoragePaths.imagesPath, FileUtil.toFileName(PICS + postId + "_m.jpg")).exists());
		// The viewer is started with the original picture's URL in the "pic" extra.
		assertEquals(PICS + postId + ".jpg", viewOriginal(popup).getIntent().getStringExtra("pic"));
	}

	@Test
	public void viewerZoomsBetweenItsBoundsAndHidesItsButtonsAfterAWhile() throws Exception {
		Login author = TestApp.newUser("pa");
		postPicture(author);
		ImageActivity viewer = viewOriginal(preview(author, false));
		ZoomInfo zoom = zoom(viewer);
		ZoomControls buttons = viewer.findViewById(R.id.zoomcontroller);
		// The controls' first child is zoom-out and the second is zoom-in.
		View out = buttons.getChildAt(0), in = buttons.getChildAt(1);
		assertFalse(out.isEnabled());
		// Five clicks are more than the steps from 1 to 3: zoom stops at 3 and zoom-in becomes
		// disabled. Five clicks out likewise stop at 1.
		for (int i = 0; i < 5; i++)
			in.performClick();
		assertEquals(3f, zoom.getZoom(), 0);
		assertFalse(in.isEnabled());
		for (int i = 0; i < 5; i++)
			out.performClick();
		assertEquals(1f, zoom.getZoom(), 0);
		assertTrue(in.isEnabled() && !out.isEnabled());

		View image = viewer.findViewById(R.id.iv_image);
		// A pinch: the second pointer goes down 50 px from the first, then moves to 100 px away.
		// Doubling the gap takes the zoom from 1 to 2.
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100);
		touch(image, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
		assertEquals(2f, zoom.getZoom(), 0.001);
		assertTrue(in.isEnabled() && out.isEnabled());
		// An 800 px gap would be sixteen times the start, but the zoom is clamped at 3.
		touch(image, MotionEvent.ACTION_MOVE, 100, 100, 900, 100);
		assertEquals(3f, zoom.getZoom(), 0);
		assertFalse(in.isEnabled());
		touch(image, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 900, 100);
		// With the second pointer lifted, dragging the remaining one from x 100 to 60 pans, which
		// moves the view's centre past the middle.
		touch(image, MotionEvent.ACTION_MOVE, 60, 100);
		assertTrue(zoom.getCenterX() > 0.5f);
		touch(image, MotionEvent.ACTION_UP, 60, 100);

		// With no touch for a while the buttons hide, and a new touch shows them again.
		TestApp.waitUntil(() -> !buttons.isShown());
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		assertTrue(buttons.isShown());

		// leaving the viewer ends the thread of its timer
		long timers = timers();
		new Instrumentation().callActivityOnDestroy(viewer);
		TestApp.waitUntil(() -> timers() < timers);
	}

	private static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	@Test
	public void aPictureThatCannotBeHadSaysTheDownloadFailed() throws Exception {
		Login author = TestApp.newUser("pa");
		postPicture(author);
		PopupWindow popup = preview(author, true);
		// Waits on the progress view, not on a drawable, because a failed preview never gets one.
		TestApp.waitUntil(() -> popup.getContentView().findViewById(R.id.pop_progress).getVisibility() == View.GONE);
		assertEquals(null, ((ImageView) popup.getContentView().findViewById(R.id.preview_image)).getDrawable());
		ImageActivity viewer = viewOriginal(popup);
		assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());
		// With no picture loaded, the zoom controls stay disabled.
		assertFalse(((ZoomControls) viewer.findViewById(R.id.zoomcontroller)).isEnabled());
	}

	@Test
	public void saveCopiesThePictureAndSaysWhereUnlessThereIsNoStorage() throws Exception {
		Login author = TestApp.newUser("pa");
		postPicture(author);
		ImageActivity viewer = viewOriginal(preview(author, false));
		// The save is expected in the camera folder, named after the post id.
		File saved = new File(StoragePaths.cameraPath, postId + ".jpg");
		// Storage must read as mounted, or saving refuses, as the last step shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The save action sits on button_zoom_out.
		viewer.findViewById(R.id.button_zoom_out).performClick();
		TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("图片已保存到" + AppConfig.imageDir, ShadowToast.getTextOfLatestToast());
		assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
		// A second copy named with ten digits must also appear in imageDir with the same bytes;
		// the loop passes if any file there matches.
		boolean copied = false;
		for (File f : new File(AppConfig.imageDir).listFiles())
			copied |= f.getName().matches("\\d{10}\\.jpg") && java.util.Arrays.equals(picture, Files.readAllBytes(f.toPath()));
		assertTrue(copied);

		// a picture that has left the cache is not saved, and the user is told so
		new File(StoragePaths.imagesPath, FileUtil.toFileName(PICS + postId + ".jpg")).delete();
		// Resetting makes the wait below see only the new toast.
		ShadowToast.reset();
		viewer.findViewById(R.id.button_zoom_out).performClick();
		TestApp.waitUntil(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(viewer.getString(R.string.status_error), ShadowToast.getTextOfLatestToast());

		// No wait is needed here: with storage removed, the toast is shown during the click
		// itself.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		viewer.findViewById(R.id.button_zoom_out).performClick();
		assertEquals("未检测到SD卡", ShadowToast.getTextOfLatestToast());
	}
}
