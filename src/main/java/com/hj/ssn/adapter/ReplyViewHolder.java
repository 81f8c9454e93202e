/*
 * Caches the name, content, time, avatar and badge views of one comment row and keeps its
 * ReplyAdapter.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
	final ReplyAdapter adapter;

	public ReplyViewHolder(ReplyAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView nameText;
	public TextView contentText;
	public TextView timeText;
	public ImageView avatar;
	public ImageView badge;
}
