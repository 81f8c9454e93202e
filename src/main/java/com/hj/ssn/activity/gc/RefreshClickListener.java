/*
 * On a tap of the reload button, hides it, shows the empty view and restarts loading from page 1.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

	final GCSuiListActivity activity;

	RefreshClickListener(GCSuiListActivity paramSingleListViewActivity) {
		this.activity = paramSingleListViewActivity;
	}

	public void onClick(View paramView) {

		activity.reloadButton.setVisibility(View.GONE);

		
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.resetAndRefresh();

	}
}
