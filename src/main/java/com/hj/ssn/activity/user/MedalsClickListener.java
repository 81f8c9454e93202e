/*
 * Opens MyMedalListActivity for the shown profile's user id and waits under request code 15, the
 * same number MedalListBackListener returns as its result code.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MedalsClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    MedalsClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyMedalListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", activity.userId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 15);
    }

}
