/*
 * Keeps one skin row's icon, title and action button views together with the SkinListAdapter they
 * belong to.
 */
package com.hj.ssn.activity.more;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SkinViewHolder {
	ImageView icon;
	TextView title;
	Button actionButton;
	final SkinListAdapter adapter;

	public SkinViewHolder(SkinListAdapter adapter) {
		this.adapter = adapter;
	}
}
