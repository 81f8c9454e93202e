/*
 * Draws a bitmap scaled and panned by a ZoomInfo it observes. Each notifyObservers on that state
 * leads to invalidate and a new onDraw. Zoom multiplies the fit-to-view scale, and the image point
 * named by centerX and centerY is always drawn at the view's centre.
 */
package com.hj.ssnfinal.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 按 ZoomInfo 缩放和平移显示图片: 倍数 1 时整图居中适配视图.
 */
public class ImageZoomView extends View implements Observer {
	/**
	 * Bitmap filtering smooths pixels when scaled.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap bitmap;
	private ZoomInfo state;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setState(ZoomInfo state) {
		this.state = state;
		// Registers for redraws. The setters alone notify nothing, so a redraw needs
		// notifyObservers on the state.
		state.addObserver(this);
		invalidate();
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	/** 图片宽高比与视图宽高比之商: 大于 1 时图片按宽适配, 否则按高 */
	public float getViewAspect() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0)
			return 1f;
		// An 800×400 bitmap in a 400×600 view gives 2 × 600 / 400 = 3, so the width limits the
		// fit. Returns 1 before layout or without a bitmap.
		return (float) bitmap.getWidth() / bitmap.getHeight() * getHeight() / getWidth();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || state == null)
			return;
		// Fit scale times zoom. For that 800×400 bitmap in 400×600, min(0.5, 1.5) is 0.5, so zoom
		// 2 draws at scale 1.0.
		float scale = state.getZoom() * Math.min((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		canvas.save();
		// Read the three transforms bottom-up: the bitmap point (centerX·width, centerY·height)
		// moves to the origin, is scaled, then lands at the view centre.
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.scale(scale, scale);
		canvas.translate(-state.getCenterX() * bitmap.getWidth(), -state.getCenterY() * bitmap.getHeight());
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}
}
