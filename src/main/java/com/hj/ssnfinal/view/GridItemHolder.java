/*
 * Caches one grid cell's icon and label views so IconGridAdapter can refill a recycled cell
 * without looking them up again.
 */
package com.hj.ssnfinal.view;

import android.widget.ImageView;
import android.widget.TextView;

class GridItemHolder {
	public ImageView icon;
	public TextView label;
	final IconGridAdapter owner;
	
	/**
	 * 持有对所有者的引用
	 * @param gridAdapter
	 */
	public GridItemHolder(IconGridAdapter gridAdapter) {
		this.owner = gridAdapter;
	}



	

}
