/*
 * Starts autoLogin only when validateInput passes. Otherwise it shows the activity's errorMessage
 * field in a short toast (duration 0 is Toast.LENGTH_SHORT).
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

/**
 * 登录按钮: 校验输入后登录
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.autoLogin();
		} else {
			DialogUtil.showToast(activity, activity.errorMessage, 0);
		}
	}
}
