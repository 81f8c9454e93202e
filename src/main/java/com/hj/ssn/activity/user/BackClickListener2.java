/*
 * Handles the back button on the fan or following list. It maps the screen's listType to a result
 * code, returns the launching intent as the result, then closes the screen with the exit
 * animation.
 */
package com.hj.ssn.activity.user;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class BackClickListener2 implements View.OnClickListener {

    final FanOrAttentionListActivity activity;

    BackClickListener2(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only listType 1, 2, 24 and 27 set a result (16, 17, 25, 28). Any other type finishes
        // without one.
        if (activity.listType == 1) {
            activity.setResult(16, activity.getIntent());
        } else if (activity.listType == 2) {
            activity.setResult(17, activity.getIntent());
        } else if (activity.listType == 24) {
            activity.setResult(25, activity.getIntent());
        } else if (activity.listType == 27) {
            activity.setResult(28, activity.getIntent());
        }
        activity.finish();

        DialogUtil.playExitAnimation(activity);
    }
}
