/*
 * Back-button handler for AboutActivity: reports result code 9 with the activity's own intent,
 * then finishes the activity and plays the exit animation.
 */
package com.hj.ssn.activity.more;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class AboutBackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(9, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
