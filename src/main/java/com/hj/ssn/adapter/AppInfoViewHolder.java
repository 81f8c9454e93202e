/*
 * Row view cache for AppInfoAdapter. url starts empty and is set to the item's link on each bind.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AppInfoViewHolder {
	String url;
	ImageView avatar;
	TextView nameText;
	TextView contentText;
	final AppInfoAdapter owner;

	public AppInfoViewHolder(AppInfoAdapter owner) {
		this.owner = owner;
		this.url = "";
	}
}
