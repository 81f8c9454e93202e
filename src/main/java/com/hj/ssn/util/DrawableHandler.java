package com.hj.ssn.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class DrawableHandler extends Handler {
	final DrawableCallback callbackL;
	final String base64Url;
	final ImageLoader2 imageLoaderWrapper;
	
	DrawableHandler(ImageLoader2 imageLoaderWrapper, DrawableCallback callback, String base64Url) {
		this.imageLoaderWrapper = imageLoaderWrapper;
		this.callbackL = callback;
		this.base64Url = base64Url;
	}
	
	@Override
	public void handleMessage(Message message) {
		callbackL.onDrawableLoaded((Drawable) message.obj, base64Url);
	}
}
