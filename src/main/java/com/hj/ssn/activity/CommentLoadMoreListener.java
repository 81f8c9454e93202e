/*
 * Starts loading the next comment page and at once swaps the more button for the progress spinner,
 * so the button cannot be clicked again while that page loads.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 评论列表底部"更多": 加载下一页, MsgCommentLoadTask 完成后恢复按钮
 */
class CommentLoadMoreListener implements View.OnClickListener {
	final MsgCommentActivity activity;

	CommentLoadMoreListener(MsgCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNextPage();
		activity.loadMoreButton.setVisibility(View.GONE);
		activity.loadProgress.setVisibility(View.VISIBLE);
	}
}
