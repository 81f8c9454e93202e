/*
 * Handles the option picked in DetailSsActivity's reply dialog, for the reply at clickedViewId in
 * replyAdapter. Option 0 opens SendSuiSuiActivity to comment with that user already mentioned.
 * Option 1 opens the user's profile through the hjss scheme URI, and any other option does
 * nothing.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hj.ssn.R;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.bean.SuiSuiSendBean;

class ReplyOptionsListener implements DialogInterface.OnClickListener {
	final DetailSsActivity activity;

	ReplyOptionsListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// clickedViewId is used as the adapter position, so it must hold the tapped row before
		// this dialog opens.
		ReplyByXml reply = (ReplyByXml) activity.replyAdapter
				.getItem(activity.clickedViewId);
		SuiSuiSendBean sendBean = new SuiSuiSendBean();
		switch (which) {
		case 0:
			Intent replyIntent = new Intent();
			replyIntent.setClass(activity, SendSuiSuiActivity.class);
			Bundle replyBundle = new Bundle();
			replyBundle.putInt("sendSsType", 3);
			sendBean.setIngId(activity .ingId);
			// Every "%s" in cmt_at_hint is replaced by the reply's user name.
			sendBean.setIngText(activity.getString(R.string.cmt_at_hint).replace(
					"%s", reply.getUserName()));
			replyBundle.putSerializable("sendSsTypeData", sendBean);
			replyIntent.putExtras(replyBundle);
			activity.startActivityForResult(replyIntent, 8);
			break;
		case 1:
			Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
					+ reply.getUserName());
			Intent linkIntent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivityForResult(linkIntent, 10);
			break;
		}
	}
}
