/*
 * Both scroll callbacks for the medal list are empty, so changes in scroll position or state never
 * start a page load on their own.
 */
package com.hj.ssn.activity.user;

import android.widget.AbsListView;

class MedalListScrollListener implements AbsListView.OnScrollListener {

    final MyMedalListActivity activity;

    MedalListScrollListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

}
