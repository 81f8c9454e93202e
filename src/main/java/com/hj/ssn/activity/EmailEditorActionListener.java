/*
 * Editor action on the email field: hides the soft keyboard and submits the registration.
 */
package com.hj.ssn.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * 邮箱输入框按下完成键时收起键盘并提交注册
 */
class EmailEditorActionListener implements TextView.OnEditorActionListener {
	final RegistrationActivity activity;

	EmailEditorActionListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Soft-keyboard actions arrive with a null event. A hardware Enter sends a down and an up
		// event, and only the down one submits, so one press submits once. True is returned either
		// way, which consumes the action.
		if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.submitRegistration();
		}
		return true;
	}
}
