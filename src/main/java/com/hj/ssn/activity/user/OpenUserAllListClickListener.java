/*
 * Opens AllListActivity with type 2 for the logged-in user's id under request code 14.
 * OpenAllListClickListener uses type 3 and sends no id.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.activity.AllListActivity;
import com.hj.ssn.util.AppConfig;

class OpenUserAllListClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    OpenUserAllListClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AllListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", AppConfig.currentLogin.getUserId());
        intent.putExtras(bundle);
        // putExtra after putExtras adds to the same extras, so both "userId" and "type" reach the
        // target.
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 14);
    }
}
