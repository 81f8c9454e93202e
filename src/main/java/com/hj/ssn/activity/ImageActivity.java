/*
 * Shows one image loaded from the URL passed as the "pic" extra, with touch zooming and zoom
 * buttons. onCreate finds the views, binds the listeners and calls init, which starts
 * ImageLoadTask. showImage takes a bitmap and builds one ZoomState that the touch listener and
 * ImageZoomView both read, resets it to the unzoomed view and starts a repeating timer task.
 * setIsZoomFalseOrTure and setIsZoomShowOrHide keep the ZoomControls in step with the zoom level.
 * The timer is cancelled in onDestroy.
 */
package com.hj.ssn.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ZoomControls;

import com.hj.ssn.R;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssnfinal.zoom.BasicZoomListener;
import com.hj.ssnfinal.zoom.ImageZoomView;
import com.hj.ssnfinal.zoom.ZoomInfo;
import com.hj.ssnfinal.zoom.ZoomState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 查看图片
 */
public class ImageActivity extends BaseActivity {
  ZoomControls zoomControls;
  String imagePath;
  ZoomState zoomState;
  private BasicZoomListener zoomListener;
  private ImageZoomView zoomView;
  private Button zoomOutButton;
  private Button zoomInButton;
  View.OnClickListener zoomInListener = new ZoomInClickListener(this);
  View.OnClickListener zoomOutListener = new ZoomOutClickListener(this);
  String imageUrl;
  /**
   * The timer, its task and the handler exist from construction, but the task is scheduled only by
   * showImage and only for a non-null bitmap.
   */
  Timer hideTimer = new Timer();
  Handler hideHandler = new ZoomHideHandler(this);
  TimerTask hideTask = new HideTimerTask(this);
  ProgressDialog progressDialog;
  /**
   * The field names don't match the roles: zoomInButton gets this CloseImageListener and
   * zoomOutButton gets the SaveImageClickListener below, as bindListeners wires them.
   */
  View.OnClickListener zoomInButtonListener = new CloseImageListener(this);
  View.OnClickListener zoomOutButtonListener = new SaveImageClickListener(this);

  /**
   * Centres the view at (0.5, 0.5) at zoom 1.0, the lowest level setIsZoomFalseOrTure knows, so
   * zoom out is disabled. notifyObservers runs last so observers see all three new values
   * together.
   */
  private void resetZoom() {
    zoomState.getState().setCenterX(0.5f); // x center
    zoomState.getState().setCenterY(0.5f); // y center
    zoomState.getState().setZoom(1.0f); // zoom
    zoomControls.setIsZoomOutEnabled(false);
    zoomState.getState().notifyObservers();
  }

  /**
   * Builds a fresh ZoomState on every call and hands the same state object to both the listener
   * and the view, so a touch change is seen by the view. resetZoom uses zoomControls, so findViews
   * must already have run.
   */
  final void showImage(Bitmap bitmap) {
    zoomState = new ZoomState();

    zoomListener = new BasicZoomListener();
    zoomListener.setZoomState(zoomState);
    zoomListener.setActivity(this);

    zoomView = (ImageZoomView) findViewById(R.id.iv_image);
    zoomView.setState(zoomState.getState());
    zoomView.setImage(bitmap);
    zoomView.setOnTouchListener(zoomListener);
    zoomState.setViewAspect(zoomView.getViewAspect());
    resetZoom();
    if (bitmap != null) {
      // First run after 5000 ms, then every 5000 ms until onDestroy cancels the timer.
      hideTimer.schedule(hideTask, 5000, 5000);
    }
  }

  private void bindListeners() {
    zoomOutButton.setOnClickListener(zoomOutButtonListener);
    zoomInButton.setOnClickListener(zoomInButtonListener);
    zoomControls.setOnZoomInClickListener(zoomInListener);
    zoomControls.setOnZoomOutClickListener(zoomOutListener);
  }

  private void findViews() {
    zoomInButton = (Button) findViewById(R.id.button_zoom_in);
    zoomOutButton = (Button) findViewById(R.id.button_zoom_out);
    zoomControls = (ZoomControls) findViewById(R.id.zoomcontroller);
  }

  public void init() {
    // The launching intent must carry extras; the "pic" string is the URL given to ImageLoadTask.
    imageUrl = getIntent().getExtras().getString("pic");
    DebugLog.logInfo("ImageActivity", imageUrl);
    new ImageLoadTask(this).execute(imageUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.image_view2);
    DialogUtil.addActivity(this);
    progressDialog = DialogUtil.createProgressDialog(this, this.getText(R.string.loading));
    findViews();
    bindListeners();
    this.init();
  }

  @Override
  protected void onDestroy() {
    // Cancelled before super so the repeating task stops with the activity.
    hideTimer.cancel();
    super.onDestroy();
  }

  /**
   * Zoom 1.0 disables zoom out and 3.0 disables zoom in. Any other value, for example 2.0, enables
   * both. The comparisons are exact, so only those exact floats hit the bounds.
   */
  public void setIsZoomFalseOrTure(ZoomInfo zoomValue) {

    if (zoomValue.getZoom() == 1.0f) {
      zoomControls.setIsZoomOutEnabled(false);
    } else if (zoomValue.getZoom() == 3.0f) {
      zoomControls.setIsZoomInEnabled(false);
    } else {
      zoomControls.setIsZoomInEnabled(true);
      zoomControls.setIsZoomOutEnabled(true);
    }
  }

  /**
   * Only shows the controls when they are hidden; it never hides them.
   */
  public void setIsZoomShowOrHide() {
    if (zoomControls.isShown() == false)
      zoomControls.show();
  }

}
