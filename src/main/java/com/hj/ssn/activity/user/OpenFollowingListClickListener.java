/*
 * Opens the fan or following list for the logged-in user as a following list, with listType 2 and
 * isMySelf true, under request code 17.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.util.AppConfig;

class OpenFollowingListClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    OpenFollowingListClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                FanOrAttentionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", AppConfig.currentLogin.getUserId());
        bundle.putInt("listType", 2);
        bundle.putBoolean("isMySelf", true);
        intent.putExtras(bundle);
        // BackClickListener2 answers listType 2 with result code 17, so the result and request
        // codes match when the list closes.
        activity.startActivityForResult(intent, 17);
    }
}
