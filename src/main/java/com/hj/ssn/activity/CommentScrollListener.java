/*
 * Drives paging for CommentActivity's list. onScroll checks whether the list is at its bottom with
 * a footer still attached and records the answer in the activity's isLoadingMore flag.
 * onScrollStateChanged reads that flag once scrolling stops and then calls loadMoreComments.
 */
package com.hj.ssn.activity;

import android.widget.AbsListView;

import com.hj.ssn.util.DebugLog;

class CommentScrollListener implements AbsListView.OnScrollListener {
	final CommentActivity activity;

	CommentScrollListener(CommentActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		DebugLog.logInfo("CommentActivity", "firstVisibleItem is "
				+ firstVisibleItem + "，visibleItemCount is " + visibleItemCount
				+ ",totalItemCount is " + totalItemCount);
		// Cleared on every scroll event, so a true value left over from an earlier event never
		// triggers a load after the user scrolls away from the bottom.
		activity .isLoadingMore = false;
		if (activity .currentPage == 60) {
			activity.listView.removeFooterView(activity .footerView);
		} else {
			// Example: first 10, visible 5 and total 15 give 10 + 5 == 15, so the last row is on
			// screen.
			if (firstVisibleItem + visibleItemCount == totalItemCount
					&& activity.listView.getFooterViewsCount() > 0) {
				activity .isLoadingMore = true;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.adapter != null && activity .currentPage == 60) {
			activity.listView.removeFooterView(activity .footerView);
		}
		if (activity .currentPage != 60 && activity.isLoadingMore
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity. loadMoreComments();
		}
	}
}
