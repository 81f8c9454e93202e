/*
 * Loads an avatar off the main thread through HttpCacheService, using the URL passed as the first
 * execute argument. Back on the main thread it sets the bitmap into the given RemoteViews and
 * pushes those whole views to SsAppWidgetWrapData.widgetComponent.
 */
package com.hj.ssn.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.hj.ssn.R;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;

// 头像图片加载
class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {
	private RemoteViews views;
	private Context context;

	public LoadBitmapTask(Context context, RemoteViews views) {
		this.context = context;
		this.views = views;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
			// Only params[0] is read; any exception is logged and leaves the result null.
			bitmap = HttpCacheService.getBitmap(context, params[0]);
		} catch (Exception e) {
			DebugLog.logInfo("SsAppWidgetWarpData", e.getMessage());
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			views.setImageViewBitmap(R.id.user_photo, result);
		}
		// The views are pushed even when loading failed, so the widget still gets the item with
		// the launcher icon that buildItemViews placed.
		AppWidgetManager.getInstance(context).updateAppWidget(SsAppWidgetWrapData.widgetComponent, views);
	}

}
