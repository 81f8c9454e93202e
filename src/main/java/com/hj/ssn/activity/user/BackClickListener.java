/*
 * Closes OtherUserInfoActivity with result code 10, handing back the intent it was started with,
 * then plays the shared exit animation after finish.
 */
package com.hj.ssn.activity.user;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class BackClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    BackClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(10, activity.getIntent());
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }

}
