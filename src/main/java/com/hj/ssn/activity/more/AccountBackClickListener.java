/*
 * Back-button handler for AccountActivity: sets result code 1 with the activity's own intent,
 * finishes the activity and plays the exit animation.
 */
package com.hj.ssn.activity.more;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class AccountBackClickListener implements View.OnClickListener {
	final AccountActivity activity;

	AccountBackClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(1, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
