/*
 * Pairs one ZoomInfo with the view aspect ratio that BasicZoomListener reads when converting drag
 * distances.
 */
package com.hj.ssnfinal.zoom;

/**
 * 图片查看的缩放状态和视图宽高比(见 ImageZoomView.getViewAspect()), 拖动时按它换算位移.
 */
public class ZoomState {
	private final ZoomInfo state = new ZoomInfo();
	/**
	 * Package-private and read directly by BasicZoomListener. It stays 1 until set.
	 */
	float viewAspect = 1f;

	public ZoomInfo getState() {
		return state;
	}

	public void setViewAspect(float viewAspect) {
		this.viewAspect = viewAspect;
	}
}
