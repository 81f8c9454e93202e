/*
 * Holds the title, subtitle, badge, icon and arrow views of one row, plus the IngListAdapter2 that
 * created it.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
	final IngListAdapter2 owner;

	public ListItemHolder(IngListAdapter2 owner) {
		this.owner = owner;
	}

	public TextView title;
	public TextView subtitle;
	public TextView badge;
	public ImageView icon;
	public ImageView arrow;
}
