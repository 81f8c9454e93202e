/*
 * Opens MyMedalListActivity for the logged-in user and waits for its result under request code 15.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.util.AppConfig;

class OpenMedalListClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    OpenMedalListClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 我的勋章列表
        Intent intent = new Intent(activity,
                MyMedalListActivity.class);
        Bundle bundle = new Bundle();
        // AppConfig.currentLogin is dereferenced without a check, so a logged-in user must be set
        // before this click.
        bundle.putString("userId", AppConfig.currentLogin.getUserId());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 15);
    }
}
