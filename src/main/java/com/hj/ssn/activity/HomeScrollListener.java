/*
 * Stores the home list's first visible row on the activity on every scroll. The scroll-to-top
 * button is shown only while row 0 is out of view, and scroll state changes are ignored.
 */
package com.hj.ssn.activity;

import android.view.View;
import android.widget.AbsListView;

class HomeScrollListener implements AbsListView.OnScrollListener {
	final HomeListActivity activity;

	HomeScrollListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// PullRefreshTouchListener reads firstVisibleItem == 0 as "the list is at the top".
		activity.firstVisibleItem = firstVisibleItem;
		activity.scrollTopButton.setVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
	}
}
