package com.hj.ssn.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;

/**
 * Decodes a cached image file for ImageActivity, with the progress dialog shown until decoding
 * ends.
 */
class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
    
    final ImageActivity imageActivity;
    
    ImageLoadTask(ImageActivity activity)
    {
      imageActivity = activity;  
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;

        try {
            // imagePath is assigned on the background thread and stays set even when decoding
            // yields no bitmap.
            imageActivity.imagePath = HttpCacheService.getFilePath(params[0], 2);
            bitmap = BitmapFactory.decodeFile(imageActivity.imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {

        imageActivity.progressDialog.dismiss();
        if (result != null) {
            imageActivity.showImage(result);
        } else {
            DialogUtil.showToast(imageActivity, R.string.downladImgFail, 0);
            // With no bitmap, the zoom controls are disabled because there is nothing to zoom.
            imageActivity.zoomControls.setEnabled(false);
        }
    }

    @Override
    protected void onPreExecute() {
        imageActivity.progressDialog.show();
    }

}
