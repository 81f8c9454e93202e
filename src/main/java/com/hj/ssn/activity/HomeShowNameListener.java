/*
 * Passes the clicked title view to the activity's showPopup to show the tab list.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 点击标题弹出选项卡列表
 */
class HomeShowNameListener implements View.OnClickListener {
	final HomeListActivity activity;

	HomeShowNameListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup(v);
	}
}
