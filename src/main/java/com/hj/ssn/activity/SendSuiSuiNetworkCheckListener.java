/*
 * Dialog button handler for SendSuiSuiActivity. When the cache holds non-blank content it shows
 * the discard dialog; otherwise it goes straight to submitSend.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

import com.hj.ssn.util.MessageTextUtils;

class SendSuiSuiNetworkCheckListener implements
		DialogInterface.OnClickListener {
	final SendSuiSuiActivity activity;

	SendSuiSuiNetworkCheckListener(SendSuiSuiActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!MessageTextUtils.isBlank(activity.cache.getContent())) {
			activity.showDiscardDialog();
		} else {
			activity.submitSend();
		}
	}
}
