/*
 * Opens AllListActivity for the profile user of the owning OtherUserInfoActivity. It passes that
 * user's id and a type of 4, and waits for a result under request code 14.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.AllListActivity;

class AllListClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    AllListClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, AllListActivity.class);
        intent1.putExtra("userId", activity.userId);
        intent1.putExtra("type", 4);
        activity.startActivityForResult(intent1, 14);
    }

}
