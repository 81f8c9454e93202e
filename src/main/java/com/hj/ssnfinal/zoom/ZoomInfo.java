/*
 * An Observable holding the zoom factor and the shown centre as fractions of the image size. It
 * starts at zoom 1, centred.
 */
package com.hj.ssnfinal.zoom;

import java.util.Observable;

/**
 * 缩放状态: 缩放倍数和图片上显示在视图中心的点(按图片宽高的比例, 0.5 为正中).
 * 改动后调用 notifyObservers() 通知视图重绘.
 */
public class ZoomInfo extends Observable {
	/**
	 * 1 means full fit. BasicZoomListener keeps it within 1 to 3.
	 */
	private float zoom = 1f;
	private float centerX = 0.5f;
	private float centerY = 0.5f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		// Only marks the object as changed. Observers hear of it at the next notifyObservers,
		// which does nothing if nothing was marked.
		setChanged();
	}

	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
		setChanged();
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
		setChanged();
	}
}
