/*
 * Fetches a Drawable for the first URL argument through HttpCacheService on a background thread,
 * then sets it on the ImageView on the UI thread.
 */
package com.hj.ssn.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hj.ssn.cache.HttpCacheService;

/**
 * 下载头像并显示
 */
class AvatarLoadTask extends AsyncTask<String, Void, Drawable> {
	final Context context;
	private ImageView imageView;

	AvatarLoadTask(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		Drawable drawable = null;
		try {
			// The cache service gets the context before the fetch. Any failure leaves the drawable
			// null, and onPostExecute passes that to the view, which clears its image.
			HttpCacheService.getInstance().setContext(context);
			drawable = HttpCacheService.getDrawable(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		imageView.setImageDrawable(result);
	}
}
