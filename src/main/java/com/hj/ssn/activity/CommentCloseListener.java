/*
 * Closes CommentActivity on a click, returning result code 12 with the activity's own launching
 * intent, then plays DialogUtil's exit animation.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class CommentCloseListener implements View.OnClickListener {
	final CommentActivity activity;

	CommentCloseListener(CommentActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public void onClick(View v) {
		activity.setResult(12, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
