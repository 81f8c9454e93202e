/*
 * Returns to the home tab. It starts MainTabActivity with FLAG_ACTIVITY_CLEAR_TOP and indexTab
 * "home", which clears activities above an existing MainTabActivity. It then broadcasts firstType
 * "first" on the MainTabActivity action and finishes the profile screen.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.util.DialogUtil;

class HomeClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    HomeClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("indexTab", "home");
        activity.startActivity(intent);
        Intent intent1 = new Intent();
        intent1.setAction("com.hj.ssn.activity.MainTabActivity");
        intent1.putExtra("firstType", "first");
        activity.sendBroadcast(intent1);
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }

}
