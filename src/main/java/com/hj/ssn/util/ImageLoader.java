/*
 * Loads list-row images off the UI thread through the shared HttpCacheService. The default picture
 * is shown at once, and the loaded image is swapped in only if the ImageView still carries the
 * same URL tag, so a recycled row keeps its own image.
 */
package com.hj.ssn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.hj.ssn.cache.HttpCacheService;

/**
 * 列表图片的异步加载：先显示默认图，行仍显示该URL时才换上图片
 */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void loadImage(View parent, ImageView imageView, String url,
			int position, int defaultRes) {
		loadImage(parent, imageView, url, defaultRes);
	}

	public void loadImage(View parent, final ImageView imageView,
			final String url, int defaultRes) {
		imageView.setImageResource(defaultRes);
		// The tag marks which URL this view wants now. A later call for another URL overwrites it.
		imageView.setTag(url);
		new AsyncTask<Void, Void, Drawable>() {
			@Override
			protected Drawable doInBackground(Void... params) {
				try {
					HttpCacheService.getInstance().setContext(context);
					return HttpCacheService.getDrawable(url);
				} catch (Exception e) {
					// Any failure leaves the default picture in place.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Drawable drawable) {
				// Runs on the UI thread. A mismatched tag means the row was rebound to another URL
				// in the meantime.
				if (drawable != null && url.equals(imageView.getTag())) {
					imageView.setImageDrawable(drawable);
				}
			}
		}.execute();
	}
}
