/*
 * Opens SendSuiSuiActivity with sendSsType 1 in its extras under request code 3. The user info
 * screen gets the send screen's outcome in onActivityResult.
 */
package com.hj.ssn.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.activity.SendSuiSuiActivity;

class OpenSendSuiSuiClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    OpenSendSuiSuiClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SendSuiSuiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sendSsType", 1);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3);
    }
}
