/*
 * Closes the image screen on click: it returns the launching intent with result code 5, finishes
 * the activity, then plays the exit animation.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class CloseImageListener implements View.OnClickListener {

    CloseImageListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(5, activity.getIntent());
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }

    final ImageActivity activity;
}
