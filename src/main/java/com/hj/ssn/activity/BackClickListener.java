/*
 * Back button for the comment screen: returns result code 4 with the activity's own intent,
 * finishes the activity and plays the exit animation right after.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class BackClickListener implements View.OnClickListener {
	final MsgCommentActivity activity;

	BackClickListener(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(4, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
