/*
 * Starts loading the next home page through initNextData and replaces the footer button with its
 * progress spinner while the page loads.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 加载更多：加载下一页
 */
class HomeLoadMoreListener implements View.OnClickListener {
	final HomeListActivity activity;

	HomeLoadMoreListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.initNextData();
		activity.footerButton.setVisibility(View.GONE);
		activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
