/*
 * On the done click, passes the current text of the user name and password fields to the
 * activity's buildResultIntent.
 */
package com.hj.ssn.activity;

import android.view.View;

class RegistrationDoneListener implements View.OnClickListener {
	final RegistrationActivity activity;
	RegistrationDoneListener(RegistrationActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public void onClick(View v) {
		activity.buildResultIntent(activity.userNameEdit.getText().toString(),
				activity.pwdEdit.getText().toString());
	}
}
