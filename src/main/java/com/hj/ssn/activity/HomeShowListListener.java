/*
 * Hides the clicked view itself rather than a stored field, then shows the loading view and starts
 * the home list refresh.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 刷新按钮：隐藏按钮，显示加载图标并刷新列表，HomeRefreshTask 完成后恢复
 */
class HomeShowListListener implements View.OnClickListener {
	final HomeListActivity activity;

	HomeShowListListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.refresh();
	}
}
