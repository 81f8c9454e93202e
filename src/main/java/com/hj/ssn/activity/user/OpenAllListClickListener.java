/*
 * Opens AllListActivity with "type" 3 and no user id. It uses plain startActivity, so no result
 * comes back to the user info screen.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.AllListActivity;

class OpenAllListClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    OpenAllListClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AllListActivity.class);
        intent.putExtra("type", 3);
        activity.startActivity(intent);
    }
}
