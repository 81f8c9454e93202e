/*
 * Closes DetailSsActivity on a click, returning result code 4 with the activity's own launching
 * intent, then plays DialogUtil's exit animation.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class DetailCloseListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailCloseListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(4, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
