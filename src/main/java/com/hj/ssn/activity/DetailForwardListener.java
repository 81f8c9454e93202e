/*
 * Opens SendSuiSuiActivity with send type 2 and request code 7 to forward the current post. The
 * prepared SuiSuiSendBean is kept in the activity's shared sendBean field.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.bean.SuiSuiSendBean;

class DetailForwardListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailForwardListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SendSuiSuiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sendSsType", 2);
		activity.sendBean = new SuiSuiSendBean();
		activity.sendBean.setIngId(activity .ingBean.getIngId());
		// The text quotes the post as "//@name:content", so user "amy" with content "hi" gives
		// "//@amy:hi". The source forward-count view quotes the source post instead, and any other
		// view starts with empty text.
		if (v.getId() == R.id.tvForward
					|| v.getId() == R.id.btnThisRedirect) {
				activity.sendBean.setIngText("//@"
						+ activity .ingBean.getUser().getUserName() + ":"
						+ activity.ingBean.getContent());
			} else if (v.getId() == R.id.llSourceForwardNum) {
				activity.sendBean.setIngText("//@"
						+ activity .ingBean.getSource()
								.getUser().getUserName()
						+ ":"
						+ activity.ingBean.getSource().getContent());
			} else {
				activity.sendBean.setIngText("");
			}
			bundle.putSerializable("sendSsTypeData",
					activity .sendBean);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 7);
	}
}
