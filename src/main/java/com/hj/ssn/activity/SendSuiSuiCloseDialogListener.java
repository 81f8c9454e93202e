/*
 * Dialog button handler for SendSuiSuiActivity that responds by calling loadDraft, whichever
 * button was pressed.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

class SendSuiSuiCloseDialogListener implements DialogInterface.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiCloseDialogListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadDraft();
	}
}
