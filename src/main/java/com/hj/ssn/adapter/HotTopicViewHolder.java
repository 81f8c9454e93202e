/*
 * Caches the single text view of a hot_topic_item row.
 */
package com.hj.ssn.adapter;

import android.widget.TextView;

class HotTopicViewHolder{
	public TextView text;
}
