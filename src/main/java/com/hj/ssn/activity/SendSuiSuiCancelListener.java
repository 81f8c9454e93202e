/*
 * Dialog button handler for SendSuiSuiActivity that only cancels the dialog and leaves the
 * activity's state untouched.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

class SendSuiSuiCancelListener implements DialogInterface.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiCancelListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
