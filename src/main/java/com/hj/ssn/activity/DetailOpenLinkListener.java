/*
 * Shows the current post's picture and falls back to its source post's picture when the post's own
 * URL is blank. When both are blank the click does nothing.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.MessageTextUtils;

class DetailOpenLinkListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailOpenLinkListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		if (!MessageTextUtils.isBlank(activity.ingBean.getPicUrl())) {
			activity.showImage(activity.ingBean.getPicUrl());
		} else if (!MessageTextUtils.isBlank(activity.ingBean
				.getSource().getPicUrl())) {
			activity.showImage(activity.ingBean
					.getSource().getPicUrl());
		}
	}
}
