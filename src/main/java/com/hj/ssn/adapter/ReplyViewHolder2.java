/*
 * Caches one reply row's views so ReplyListAdapter can rebind recycled rows without repeated
 * findViewById lookups.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder2 {
	public ImageView icon;
	public TextView title;
	public TextView time;
	public TextView content;
	public TextView replyTo;
	final ReplyListAdapter adapter;

	public ReplyViewHolder2(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}
}
