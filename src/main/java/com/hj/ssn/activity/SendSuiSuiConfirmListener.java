/*
 * Dialog button handler for SendSuiSuiActivity that starts the send by calling submitSend,
 * whichever button triggered it.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

class SendSuiSuiConfirmListener implements DialogInterface.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiConfirmListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitSend();
	}
}
