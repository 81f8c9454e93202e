/*
 * Opens SendSuiSuiActivity with send type 3 and request code 8 to comment on the current post. It
 * passes a fresh SuiSuiSendBean holding the post's ingId and empty text.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.bean.SuiSuiSendBean;

class DetailNewSendListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailNewSendListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, SendSuiSuiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sendSsType", 3);
		// The bean goes into the activity's sendBean field, replacing any earlier one, rather than
		// into a local variable.
		activity.sendBean = new SuiSuiSendBean();
		activity.sendBean.setIngId(activity
				.ingBean.getIngId());
		activity.sendBean.setIngText("");
		bundle.putSerializable("sendSsTypeData",
				activity.sendBean);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent,
				8);
	}
}
