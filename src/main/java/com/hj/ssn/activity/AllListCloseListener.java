/*
 * Closes AllListActivity on a click, returning result code 6 with the activity's own launching
 * intent, then plays DialogUtil's exit animation.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class AllListCloseListener implements View.OnClickListener {
	final AllListActivity activity;

	AllListCloseListener(AllListActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public void onClick(View v) {
		activity.setResult(6, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
