/*
 * Handler that reloads the comments through refreshData when a message has what == 1 and ignores
 * every other message.
 */
package com.hj.ssn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 下拉刷新列表发来消息 1 时重新加载第一页评论
 */
class RefreshHandler extends Handler {
	final MsgCommentActivity activity;

	RefreshHandler(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.refreshData();
		}
	}
}
