/*
 * Loads one drawable off the UI thread for IngListAdapter's image popup and puts it into the
 * preview ImageView. doInBackground fetches through the HttpCacheService singleton. onPostExecute
 * then runs on the UI thread, shows the result and hides the adapter's loading bar.
 */
package com.hj.ssn.adapter;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.hj.ssn.cache.HttpCacheService;

class ImageLoadTask extends AsyncTask<String, Void, Drawable> {
	final IngListAdapter owner;

	/** 图像组件 */
	private ImageView imageView;

	public ImageLoadTask(IngListAdapter outer, ImageView imageView) {
		super();
		this.owner = outer;
		this.imageView = imageView;
	}

	@Override
	protected Drawable doInBackground(String... params) {

		Drawable bitmap = null;
		try {
			HttpCacheService hcs = HttpCacheService.getInstance();
			// The singleton receives the adapter's context before getDrawable runs.
			hcs.setContext(owner.context);
			bitmap = HttpCacheService.getDrawable(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		if (result != null)
			imageView.setImageDrawable(result);

		// loadingBar is the adapter's shared field, last set by showImagePopup.
		if (owner.loadingBar != null)
			owner.loadingBar.setVisibility(View.GONE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
