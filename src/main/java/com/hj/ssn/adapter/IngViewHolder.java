/*
 * Caches the views of one ing_list_item row, so IngListAdapter looks them up once per inflation.
 * quoteLayout holds the quoted source post, with rtContentText and rtImage showing its text and
 * thumbnail.
 */
package com.hj.ssn.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IngViewHolder {

	public IngViewHolder() {

	};

	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public TextView rtContentText;
	public TextView sourceText;
	public TextView commentCount;
	public TextView repostCount;
	public ImageView avatar;
	public ImageView badge;
	public ImageView wbImage;
	public ImageView rtImage;
	public ImageView commentIcon;
	public ImageView repostIcon;
	public ImageView picture;
	public LinearLayout quoteLayout;
}
