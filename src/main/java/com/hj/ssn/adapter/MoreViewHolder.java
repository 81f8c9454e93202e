/*
 * Caches the left icon, label and right icon of a "more" row for MoreAdapter.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 保存“更多”列表中一行的各个组件。
 */
final class MoreViewHolder {
	final MoreAdapter owner;

	public MoreViewHolder(MoreAdapter owner) {
		this.owner = owner;
	}

	public ImageView avatar;
	public TextView label;
	public ImageView icon;

}
