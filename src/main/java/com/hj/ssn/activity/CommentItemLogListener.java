/*
 * Logs every clicked position under the comment screen's TAG. For every row except the header at
 * 0, it opens the activity's context menu for the clicked row's view.
 */
package com.hj.ssn.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.util.DebugLog;

/**
 * 点击评论行时打开该行的操作菜单; 第0行是下拉刷新的头部
 */
class CommentItemLogListener implements AdapterView.OnItemClickListener {
	final MsgCommentActivity activity;

	CommentItemLogListener(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.logInfo(MsgCommentActivity.TAG, "position..." + position);
		if (position > 0) {
			activity.openContextMenu(view);
		}
	}
}
