/*
 * Holds the title view of one popup row together with the IngsAdapter that created it.
 */
package com.hj.ssn.activity.gc;

import android.widget.TextView;

class ItemViewHolder {

	TextView titleView;

	final IngsAdapter adapter;

	ItemViewHolder(IngsAdapter adapter) {
		this.adapter = adapter;
	}
}
