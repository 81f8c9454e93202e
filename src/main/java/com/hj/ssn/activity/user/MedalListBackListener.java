/*
 * Closes MyMedalListActivity with result code 15, handing back the intent that started it, then
 * plays the shared exit animation.
 */
package com.hj.ssn.activity.user;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class MedalListBackListener implements View.OnClickListener {

    final MyMedalListActivity activity;

    MedalListBackListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(15, activity.getIntent());
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }

}
