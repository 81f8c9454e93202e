/*
 * Load-more footer click: asks TopicActivity for the next page, then swaps the footer's button for
 * a progress bar while that request runs.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 加载更多监听器——点击是加载数据更新list
 */
class LoadMoreClickListener implements View.OnClickListener {
    final TopicActivity activity;

    LoadMoreClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // initNextData increments currentPage before sending, so each click requests the following
        // page.
        activity.initNextData();
        activity.footerLayout.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadProgress.setVisibility(View.VISIBLE);
    }
}
