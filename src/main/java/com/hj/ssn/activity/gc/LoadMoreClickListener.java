/*
 * On a footer tap, requests the next page and swaps the load-more button for the progress bar.
 * SuiListLoadTask swaps them back when the page arrives.
 */
package com.hj.ssn.activity.gc;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

	final GCSuiListActivity activity;

	LoadMoreClickListener(GCSuiListActivity paramGCActivity) {

		activity = paramGCActivity;
	}

	@Override
	public void onClick(View paramView) {
		activity.initNextData();
		activity.footerView.setVisibility(View.VISIBLE);
		activity.loadMoreButton.setVisibility(View.GONE);
		activity.footerProgress.setVisibility(View.VISIBLE);
	}
}
