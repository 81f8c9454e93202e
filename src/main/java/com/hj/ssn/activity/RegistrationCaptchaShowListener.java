/*
 * Shows the registration flipper's second child with the smile image set and the mobile layout
 * visible; RegistrationCaptchaHideListener does the same with the layout hidden.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.R;

class RegistrationCaptchaShowListener implements View.OnClickListener {
	final RegistrationActivity activity;

	RegistrationCaptchaShowListener(RegistrationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.captchaImage.setImageResource(R.drawable.smile);
		activity.mobileLayout.setVisibility(View.VISIBLE);
		activity.flipper.setDisplayedChild(1);
	}
}
