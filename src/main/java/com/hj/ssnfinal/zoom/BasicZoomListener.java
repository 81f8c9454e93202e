/*
 * Touch handler for the image viewer. It edits the ZoomInfo held by a ZoomState and then calls
 * notifyObservers, which makes an observing ImageZoomView redraw. setZoomState and setActivity
 * must both run before the first touch, since onTouch uses them without null checks. Returning
 * true keeps the rest of each gesture coming here.
 */
package com.hj.ssnfinal.zoom;

import android.view.MotionEvent;
import android.view.View;

import com.hj.ssn.activity.ImageActivity;

/**
 * 单指拖动平移, 双指捏合缩放(1 到 3 倍, 与缩放按钮相同). 触摸时显示缩放按钮.
 */
public class BasicZoomListener implements View.OnTouchListener {
	private ZoomState zoomState;
	private ImageActivity activity;
	private float lastX;
	private float lastY;
	private float startDistance;
	private float startZoom;

	public void setZoomState(ZoomState zoomState) {
		this.zoomState = zoomState;
	}

	public void setActivity(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ZoomInfo info = zoomState.getState();
		int index = 0;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.setIsZoomShowOrHide();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pinch baseline: the finger spacing and the zoom at the moment the second finger
			// lands.
			startDistance = distance(event);
			startZoom = info.getZoom();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 松开的手指不再作拖动起点
			index = event.getActionIndex() == 0 ? 1 : 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				// startDistance is 0 before any second finger has landed, or when both land on one
				// point, which would otherwise divide by zero.
				if (startDistance > 0) {
					// Zoom follows the ratio of spacings, clamped to 1–3. Starting from zoom 1 at
					// 100 px, spreading to 250 px gives 2.5, and spreading to 400 px gives 4,
					// which stops at 3.
					info.setZoom(Math.max(1f, Math.min(3f, startZoom * distance(event) / startDistance)));
					activity.setIsZoomFalseOrTure(info);
				}
			} else {
				// 视图宽高比换算成图片显示宽高占视图的比例
				float aspect = zoomState.viewAspect;
				// The centre moves by the finger shift divided by the image's drawn size. With
				// view width 400, zoom 2 and aspect 2, that size is 800 px, so an 80 px drag to
				// the right lowers centerX by 0.1. Results stay within 0–1.
				info.setCenterX(Math.max(0f, Math.min(1f, info.getCenterX() - (event.getX() - lastX)
						/ (v.getWidth() * info.getZoom() * Math.min(1f, aspect)))));
				info.setCenterY(Math.max(0f, Math.min(1f, info.getCenterY() - (event.getY() - lastY)
						/ (v.getHeight() * info.getZoom() * Math.min(1f, 1f / aspect)))));
			}
			info.notifyObservers();
			break;
		default:
			break;
		}
		// Recorded on every event. After a finger lifts, index points at the remaining finger, so
		// the next single-finger move measures from it and the image doesn't jump.
		lastX = event.getX(index);
		lastY = event.getY(index);
		return true;
	}

	private static float distance(MotionEvent event) {
		// Uses only the first two pointers.
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
