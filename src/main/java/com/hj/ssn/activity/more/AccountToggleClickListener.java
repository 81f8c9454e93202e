/*
 * Switches the account list between selection and edit mode, keeping the menu's edit mode, the
 * editing flag and the button label in step.
 */
package com.hj.ssn.activity.more;

import android.view.View;

import com.hj.ssn.R;

class AccountToggleClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountToggleClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.editing) {
			// 当前为编辑状态,切回选择状态
			activity.accountMenu.setEditMode(false);
			activity.editing = false;
			activity.switchButton.setText(R.string.edit_label);
		} else {
			// 选择->编辑
			activity.accountMenu.setEditMode(true);
			activity.editing = true;
			activity.switchButton.setText(R.string.btn_user_edit);
			// Checked only when entering edit mode; the flag stays true when an empty list sends
			// the user to login.
			if (activity.accountMenu.getCount() <= 0) {
				// 如果当前登录列表中,无帐号,则进入登录页面
				activity.goLoginPage();
			}
		}
	}
}
