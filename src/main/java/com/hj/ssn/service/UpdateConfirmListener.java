/*
 * Confirm button of the update dialog: it starts DetectionSoftUpdateService in this app's package
 * with the server's download address as the apkUrl extra, and that service answers a blank address
 * with a failure toast.
 */
package com.hj.ssn.service;

import android.content.DialogInterface;
import android.content.Intent;

import com.hj.ssn.bean.DetectionSoftUpdateByJson;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final UpdateCheckTask parent;
	final DetectionSoftUpdateByJson json;
	UpdateConfirmListener(UpdateCheckTask pParent, DetectionSoftUpdateByJson pJson){
		parent = pParent;
		json = pJson;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		Intent serviceIntent =  new Intent("com.hj.ssn.service.DetectionSoftUpdateService").setPackage(parent.context.getPackageName());
		serviceIntent.putExtra("apkUrl", json.getUrl());
		parent.context.startService(serviceIntent);
	}
}
