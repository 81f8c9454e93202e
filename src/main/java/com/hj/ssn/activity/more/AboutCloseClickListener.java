/*
 * Close-button handler for AboutActivity that does the same as the back handler: result code 9
 * with the current intent, finish, then the exit animation.
 */
package com.hj.ssn.activity.more;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class AboutCloseClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutCloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(9, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
