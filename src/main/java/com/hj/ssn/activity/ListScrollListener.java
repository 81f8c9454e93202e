/*
 * Tracks the list's scroll position for the all-list screen: each scroll callback copies the first
 * visible row index into the activity, and the scroll-to-top button is shown only when that index
 * is not 0.
 */
package com.hj.ssn.activity;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    ListScrollListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ListTouchListener reads it to know the list is at the top.
        activity.firstVisibleItem = firstVisibleItem;
        if(activity.firstVisibleItem == 0)
            activity.scrollTopButton.setVisibility(View.GONE);
        else
            activity.scrollTopButton.setVisibility(View.VISIBLE);
    }

    final AllListActivity activity;
}
