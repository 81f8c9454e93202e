/*
 * Starts RegistrationActivity for a result under request code 19, so LoginActivity's
 * onActivityResult receives the registration outcome under that code.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.View;

/**
 * 注册按钮: 打开注册页, 注册成功后以 19 返回并自动登录
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, RegistrationActivity.class), 19);
	}
}
