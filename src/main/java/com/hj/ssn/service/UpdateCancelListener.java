/*
 * Negative button of the update dialog: it only cancels the dialog, so no download is started.
 */
package com.hj.ssn.service;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener{
	final UpdateCheckTask parent;
	UpdateCancelListener(UpdateCheckTask pParent){
		parent = pParent;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
