/*
 * Shows the registration flipper's second child with the close image set and the mobile layout
 * hidden; RegistrationCaptchaShowListener does the same with the layout visible.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.R;

class RegistrationCaptchaHideListener implements View.OnClickListener {
	final RegistrationActivity activity;

	RegistrationCaptchaHideListener(RegistrationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.captchaImage.setImageResource(R.drawable.close);
		activity.mobileLayout.setVisibility(View.GONE);
		activity.flipper.setDisplayedChild(1);
	}
}
