/*
 * Click listener that holds a reference to the send screen for its onClick handler.
 */
package com.hj.ssn.activity;

import android.view.View;

class SendSuiSuiClickListener implements View.OnClickListener {

    final SendSuiSuiActivity sendSuiSuiActivity;

    SendSuiSuiClickListener(SendSuiSuiActivity sendSuiSuiActivity) {
        this.sendSuiSuiActivity = sendSuiSuiActivity;
    }

    @Override
    public void onClick(View v) {
    }

}
