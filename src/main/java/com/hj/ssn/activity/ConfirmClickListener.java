/*
 * Dialog confirm handler that clears the remembered account by passing two empty strings to
 * AccountUtil.saveUserName for the sending activity.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

import com.hj.ssn.util.AccountUtil;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final SendSuiSuiActivity activity;

    ConfirmClickListener(SendSuiSuiActivity activity) {
        this.activity = activity;
    }

    /**
     * 清空历史账号
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountUtil.saveUserName("", "", activity);
    }
}
