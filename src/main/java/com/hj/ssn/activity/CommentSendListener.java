/*
 * Opens SendSuiSuiActivity with request code 8 and send type 3. It passes a SuiSuiSendBean under
 * "sendSsTypeData" that holds the comment list's ingId and empty text.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.bean.SuiSuiSendBean;

class CommentSendListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentSendListener(CommentActivity pActivity) {
        this.activity = pActivity;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent();
		intent.setClass(activity, SendSuiSuiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sendSsType",  3);
		SuiSuiSendBean sendBean = new SuiSuiSendBean();
		sendBean.setIngId(activity.ingId);
		sendBean.setIngText("");
		bundle.putSerializable("sendSsTypeData", sendBean);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 8);
    }
}
