/*
 * Opens the image popup for a post's picture. View id 1 selects the post's own medium and full
 * URLs, and id 2 selects those of its quoted source; bindClickListeners assigns these ids.
 */
package com.hj.ssn.adapter;

import android.view.View;

import com.hj.ssn.bean.IngBeanByXml;

class ActionClickListener implements View.OnClickListener {
	final IngListAdapter outer;
	IngViewHolder holder;
	IngBeanByXml data;

	public ActionClickListener(IngListAdapter outer, IngViewHolder holder,
			IngBeanByXml data) {
		this.outer = outer;
		this.data = data;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 1) {
			outer.showImagePopup(data.getPicUrlM(), data.getPicUrl());
		} else if (v.getId() == 2) {
			outer.showImagePopup(data.getSource().getPicUrlM(), data.getSource().getPicUrl());
		}
	}
}
