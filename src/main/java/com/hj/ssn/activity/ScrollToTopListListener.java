/*
 * Jumps AllListActivity's list straight to its first row through setSelection(0).
 */
package com.hj.ssn.activity;

import android.view.View;

class ScrollToTopListListener implements View.OnClickListener {
	final AllListActivity activity;

	ScrollToTopListListener(AllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setSelection(0);
	}
}
