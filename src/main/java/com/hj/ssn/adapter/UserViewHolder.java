/*
 * Caches the name, info, count, status and avatar views of a user row, along with the
 * IngsListAdapter that owns it.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {
	final IngsListAdapter owner;

	public UserViewHolder(IngsListAdapter owner) {
		this.owner = owner;
	}

	public TextView nameText;
	public TextView infoText;
	public TextView countText;
	public TextView statusText;
	public ImageView avatar;
}
