/*
 * Dialog button handler that first dismisses the dialog and then leaves SendSuiSuiActivity through
 * finishWithSendType.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

class SendSuiSuiDismissListener implements DialogInterface.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiDismissListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finishWithSendType();
	}
}
