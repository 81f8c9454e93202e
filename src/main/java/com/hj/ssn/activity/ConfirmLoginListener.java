/*
 * Forwards the click to the login activity's loginClickListener, so this button runs the same
 * validation and login path.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 第三方登录按钮, 与登录按钮相同
 */
class ConfirmLoginListener implements View.OnClickListener {
	final LoginActivity activity;

	ConfirmLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginClickListener.onClick(v);
	}
}
