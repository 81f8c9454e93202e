/*
 * Back-button handler for SkinListActivity: reports result code 21 with the activity's own intent,
 * finishes the activity and plays the exit animation.
 */
package com.hj.ssn.activity.more;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class SkinBackClickListener implements View.OnClickListener {
	final SkinListActivity activity;

	SkinBackClickListener(SkinListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(21, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
