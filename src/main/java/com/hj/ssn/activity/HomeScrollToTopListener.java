/*
 * Jumps the home list straight back to its first row through setSelection(0), with no smooth
 * scrolling.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 回到顶部
 */
class HomeScrollToTopListener implements View.OnClickListener {
	final HomeListActivity activity;

	HomeScrollToTopListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
	}
}
