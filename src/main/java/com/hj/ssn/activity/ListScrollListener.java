package com.hj.ssn.activity;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {

    ListScrollListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItems stores the first visible position, not a count. ListTouchListener reads it to
        // know the list is at the top.
        activity.totalItems = firstVisibleItem;
        // The scroll-to-top button is hidden only at the top.
        if(activity.totalItems == 0)
            activity.scrollTopButton.setVisibility(8);
        else
            activity.scrollTopButton.setVisibility(0);
    }

    final AllListActivity activity;
}
