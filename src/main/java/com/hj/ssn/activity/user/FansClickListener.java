/*
 * Opens FanOrAttentionListActivity for the shown profile's user id, passed in a Bundle, and
 * expects a result under request code 16.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class FansClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    FansClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = new Intent(activity, FanOrAttentionListActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("userId", activity.userId);
        // A profile that is the logged-in user's own selects listType 11, and any other or null id
        // selects 1. The null check comes first, so equals is never called on null.
        if (activity.userId != null
                && activity.userId.equals(activity.login.getUserId())) {
            bundle1.putInt("listType", 11);
        } else {
            bundle1.putInt("listType", 1);
        }
        intent1.putExtras(bundle1);
        activity.startActivityForResult(intent1, 16);
    }

}
