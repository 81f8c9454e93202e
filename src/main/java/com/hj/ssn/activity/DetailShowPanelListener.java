/*
 * Asks for the next page of replies through initNextReplyData, then hides the "more" button and
 * shows the footer progress bar in its place.
 */
package com.hj.ssn.activity;

import android.view.View;

class DetailShowPanelListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailShowPanelListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.initNextReplyData();
		activity.moreButton.setVisibility(View.GONE);
		activity.footerProgressBar.setVisibility(View.VISIBLE);
	}
}
