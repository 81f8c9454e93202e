/*
 * Leaves the fan or following list for the main tab screen with the "home" tab requested, then
 * finishes the list with the exit animation.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.util.DialogUtil;

class HomeClickListener2 implements View.OnClickListener {

    final FanOrAttentionListActivity activity;

    HomeClickListener2(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity,
                MainTabActivity.class);
        // CLEAR_TOP reuses an existing MainTabActivity in the task and drops the screens above it,
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("indexTab", "home");
        activity.startActivity(intent);
        activity.finish();

        DialogUtil.playExitAnimation(activity);
    }

}
