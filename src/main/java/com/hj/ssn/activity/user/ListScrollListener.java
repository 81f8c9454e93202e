/*
 * Scroll listener for the fan or following list. Both callbacks have empty bodies, so scrolling
 * triggers nothing through this class.
 */
package com.hj.ssn.activity.user;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    final FanOrAttentionListActivity activity;

    ListScrollListener(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
