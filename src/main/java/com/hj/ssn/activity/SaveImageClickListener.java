/*
 * Save button handler for the image screen: it shows a toast unless external storage reports
 * mounted, otherwise starts SaveImageTask with the local image path first and the image URL
 * second, the order that task reads them.
 */
package com.hj.ssn.activity;

import android.os.Environment;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.util.DialogUtil;

class SaveImageClickListener implements View.OnClickListener {

    SaveImageClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!Environment.getExternalStorageState().equals("mounted"))
            DialogUtil.showToast(activity, R.string.media_mounted_no, 0);
        else
            (new SaveImageTask(activity)).execute(new String[] {
                activity.imagePath, activity.imageUrl
            });
    }

    final ImageActivity activity;
}
