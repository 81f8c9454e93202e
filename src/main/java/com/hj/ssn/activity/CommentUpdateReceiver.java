/*
 * Reloads the comment list through the activity's refreshData on every broadcast it receives,
 * whatever the intent holds.
 */
package com.hj.ssn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 UPDATECOMMENT 广播时刷新评论列表
 */
class CommentUpdateReceiver extends BroadcastReceiver {
	final MsgCommentActivity activity;

	CommentUpdateReceiver(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshData();
	}
}
