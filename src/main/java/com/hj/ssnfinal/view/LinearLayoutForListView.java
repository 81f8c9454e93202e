/*
 * Lays out an adapter's rows as plain children of a LinearLayout. lastIndex counts the attached
 * rows, so later calls append only the rows the adapter has gained. An optional header sits
 * directly after the rows.
 */
package com.hj.ssnfinal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.hj.ssn.util.DebugLog;

public class LinearLayoutForListView extends LinearLayout{
	
	private Adapter adapter;
	private OnClickListener itemClickListener=null;
	

	/**
	 * Adapter position of the last attached row, -1 when there are none; rows occupy child indexes
	 * 0 to lastIndex and a header, if present, is at lastIndex + 1.
	 */
	private int  lastIndex=-1;
	

	private boolean hasHeader=false;
	
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}
	
	public LinearLayoutForListView(Context context) {
		super(context);
	}
	

	public void appendItems()
	{

		int count = adapter.getCount();
		// Starts after the last attached row: with lastIndex 9 and count 15 it adds rows 10 to 14,
		// each inserted ahead of any header.
		for (int i=lastIndex+1; i<count; i++)
		{
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(itemClickListener);
			view.setVisibility(View.VISIBLE);
			
			lastIndex=i;
			
			addView(view,i);
			
			DebugLog.logInfo("LLFLV", "addview +"+i);

		}

	}
	
	public void setAdapter(Adapter adapter)
	{
		this.adapter=adapter;
		// A new adapter (the first page loaded again) replaces the rows of the old one.
		removeViews(0, lastIndex+1);
		lastIndex=-1;

		appendItems();
	}
	
	public void addHeader(LinearLayout view,Object data,boolean call)
	{
		addView(view,lastIndex+1);
		hasHeader=true;
	}
	
	public void refresh()
	{
		try{
			appendItems();
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * 删除Header
	 */
	public void removeHeader()
	{
		if(hasHeader)
		{
			removeViewAt(lastIndex+1);
			hasHeader=false;
		}
	}
	
	/**
	 * Overridden so the listener goes to each row appended afterwards rather than to this layout.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		this.itemClickListener=listener;
	}

}
