/*
 * Loads the detail screen's picture from the cache service's local file and shows it.
 * doInBackground asks HttpCacheService for the file path of the URL in params[0] and decodes it
 * into a Drawable. The result is null on any exception or an undecodable file. onPostExecute hides
 * both progress bars and toasts on null. Otherwise it puts the picture into picImage, or into
 * forwardImage, and wires openLinkListener to that view.
 */
package com.hj.ssn.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

class DetailImageLoadTask extends AsyncTask<String, Void, Drawable> {

    final DetailSsActivity detailActivity;
    
    DetailImageLoadTask(DetailSsActivity detailActivity)
    {
        this.detailActivity = detailActivity;
    }
    
    @Override
    protected Drawable doInBackground(String... params) {
        Drawable drawable = null;
        try {
            HttpCacheService.getInstance().setContext(detailActivity.getApplicationContext());
            String filePath = HttpCacheService.getFilePath(params[0], 2);
            drawable = Drawable.createFromPath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {

        detailActivity.progressBar.setVisibility(View.GONE);
        detailActivity.forwardProgressBar.setVisibility(View.GONE);
        if (drawable == null) {
            // 下载图片失败
            DialogUtil.showToast(detailActivity, R.string.downladImgFail, 0);
        } else {
            // The item's own picture URL wins over the source item's picture URL. When neither is
            // set, the loaded drawable is not shown anywhere.
            if(!MessageTextUtils.isBlank(detailActivity.ingBean.getPicUrl()))
            {
                detailActivity.picImage.setImageDrawable(drawable);
                detailActivity.picImage.setOnClickListener(detailActivity.openLinkListener);
            }else if(!MessageTextUtils.isBlank(detailActivity.ingBean.getSource().getPicUrl()))
            {
                detailActivity.forwardImage.setImageDrawable(drawable);
                detailActivity.forwardImage.setOnClickListener(detailActivity.openLinkListener);
            }
            
        }
    }

    @Override
    protected void onPreExecute() {

    }
}
