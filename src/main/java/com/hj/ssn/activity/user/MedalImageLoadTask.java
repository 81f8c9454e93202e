/*
 * Loads one medal icon through HttpCacheService on a background thread and sets it on the row's
 * ImageView. onPostExecute applies the image only while the view's tag still points to this task.
 * For example, if a row is rebound to a second medal before the first download ends, the first
 * result is dropped.
 */
package com.hj.ssn.activity.user;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.hj.ssn.cache.HttpCacheService;

class MedalImageLoadTask extends AsyncTask<String, Void, Drawable> {

    final MedalAdapter adapter;

    private ImageView imageView;

    public MedalImageLoadTask(MedalAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
        // A recycled row's icon belongs to the task started last for it.
        imageView.setTag(this);
    }

    @Override
    protected Drawable doInBackground(String... params) {
        Drawable drawable = null;
        try {
            HttpCacheService.getInstance().setContext(adapter.context);
            drawable = HttpCacheService.getDrawable(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable result) {
        super.onPostExecute(result);
        if (imageView.getTag() == this) {
            imageView.setImageDrawable(result);
        }
    }

}
