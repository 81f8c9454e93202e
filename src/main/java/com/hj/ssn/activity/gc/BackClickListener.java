/*
 * Closes the subject list screen when the back button is tapped: the activity finishes first, then
 * DialogUtil plays the exit animation on it.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class BackClickListener implements View.OnClickListener {
	final GCSuiListActivity activity;

	BackClickListener(GCSuiListActivity paramSingleListViewActivity) {
		this.activity = paramSingleListViewActivity;
	}

	@Override
	public void onClick(View paramView) {
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
