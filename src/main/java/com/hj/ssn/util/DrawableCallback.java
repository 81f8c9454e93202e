/*
 * Receives a loaded Drawable together with the URL it was requested for.
 */
package com.hj.ssn.util;

import android.graphics.drawable.Drawable;

/**
 * Drawable加载回调接口
 * 
 */
public interface DrawableCallback {
	void onDrawableLoaded(Drawable d, String url);
}
