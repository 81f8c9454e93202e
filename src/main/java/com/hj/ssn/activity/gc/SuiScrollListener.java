/*
 * Records the first visible list position for PullRefreshTouchListener, which starts a pull only
 * at position 0. It also shows the scroll-to-top button only when the list is scrolled away from
 * the top.
 */
package com.hj.ssn.activity.gc;

import android.view.View;
import android.widget.AbsListView;

class SuiScrollListener implements AbsListView.OnScrollListener {

	final GCSuiListActivity activity;

	SuiScrollListener(GCSuiListActivity params) {
		this.activity = params;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		activity.firstVisibleItem = firstVisibleItem;
		if (activity.firstVisibleItem == 0) {
			activity.scrollTopButton.setVisibility(View.GONE); 
		} else {
			activity.scrollTopButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Scroll state changes are not acted on.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
