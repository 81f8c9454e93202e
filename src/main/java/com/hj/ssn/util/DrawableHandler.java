/*
 * Passes the Drawable carried in Message.obj to the callback, along with the url fixed at
 * construction, on the looper this Handler was created on. If obj is not a Drawable, the cast
 * throws.
 */
package com.hj.ssn.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	final DrawableCallback callback;
	final String url;
	final ImageLoader2 imageLoaderWrapper;
	
	DrawableHandler(ImageLoader2 imageLoaderWrapper, DrawableCallback callback, String url) {
		this.imageLoaderWrapper = imageLoaderWrapper;
		this.callback = callback;
		this.url = url;
	}
	
	@Override
	public void handleMessage(Message message) {
		callback.onDrawableLoaded((Drawable) message.obj, url);
	}
}
