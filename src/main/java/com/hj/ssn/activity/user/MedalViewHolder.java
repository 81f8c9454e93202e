/*
 * Caches one medal row's child views, so recycled rows skip repeated findViewById lookups.
 */
package com.hj.ssn.activity.user;

import android.widget.ImageView;
import android.widget.TextView;

public class MedalViewHolder {
	public ImageView icon;
	public TextView nameView;
	public TextView dateView;
	public TextView countView;
}
