/*
 * Caches the name, avatar, check icon and delete button of one account row.
 */
package com.hj.ssn.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
	public TextView nameText;
	public ImageView avatar;
	public ImageView checkIcon;
	public Button deleteButton;
}
