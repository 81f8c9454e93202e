/*
 * Hides the soft keyboard from the clicked view's window before calling submitRegistration, so the
 * keyboard is already down when submission starts.
 */
package com.hj.ssn.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class RegistrationSubmitListener implements View.OnClickListener {
	final RegistrationActivity activity;

	RegistrationSubmitListener(RegistrationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.submitRegistration();
	}
}
