/*
 * Loads row images like ImageLoader, but with a plain thread and a DrawableHandler. The thread
 * fetches the drawable through HttpCacheService and posts it as message 0. The callback applies it
 * only while the view's tag still equals the loaded URL.
 */
package com.hj.ssn.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.hj.ssn.cache.HttpCacheService;

/**
 * 列表图片的异步加载 (线程 + DrawableHandler)：先显示默认图，行仍显示该URL时才换上图片
 */
public class ImageLoader2 {
	private final Context context;

	public ImageLoader2(Context context, String key) {
		this.context = context;
	}

	public void display(ListView listView, final ImageView imageView,
			final String url, int defaultRes) {
		imageView.setImageResource(defaultRes);
		imageView.setTag(url);
		final DrawableHandler handler = new DrawableHandler(this,
				new DrawableCallback() {
					@Override
					public void onDrawableLoaded(Drawable d, String loadedUrl) {
						// Ignores failed loads, and results for a URL the recycled row no longer
						// shows.
						if (d != null && loadedUrl.equals(imageView.getTag())) {
							imageView.setImageDrawable(d);
						}
					}
				}, url);
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					HttpCacheService.getInstance().setContext(context);
					drawable = HttpCacheService.getDrawable(url);
				} catch (Exception e) {
				}
				// A message goes out even after a failure, carrying a null drawable.
				handler.sendMessage(handler.obtainMessage(0, drawable));
			}
		}.start();
	}
}
