/*
 * Opens FanOrAttentionListActivity for the shown profile's user id, passed in a Bundle, and
 * expects a result under request code 17.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AttentionClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    AttentionClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent2 = new Intent(activity, FanOrAttentionListActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putString("userId", activity.userId);

        // A profile id equal to the logged-in user's id selects listType 22. Any other id, or a
        // null one, selects 2.
        if (activity.userId != null
                && activity.userId.equals(activity.login.getUserId())) {
            bundle2.putInt("listType", 22);
        } else {
            bundle2.putInt("listType", 2);
        }
        intent2.putExtras(bundle2);
        activity.startActivityForResult(intent2, 17);
    }

}
