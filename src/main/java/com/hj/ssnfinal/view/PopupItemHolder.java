/*
 * Holds a popup row's label view so recycled rows skip the lookup.
 */
package com.hj.ssnfinal.view;

import android.widget.TextView;

class PopupItemHolder {
	TextView label;
	final PopupItemAdapter owner;
	
	PopupItemHolder(PopupItemAdapter owner){
		super();
		this.owner = owner;
	}
	
}
