/*
 * Click handler for SendSuiSuiActivity. When sendType is 1 it asks through confirmExit before
 * leaving; otherwise it calls finishWithSendType directly.
 */
package com.hj.ssn.activity;

import android.view.View;

class SendSuiSuiModeClickListener implements View.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiModeClickListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.sendType == 1) {
			activity.confirmExit();
		} else {
			activity.finishWithSendType();
		}
	}
}
