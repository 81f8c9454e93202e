/*
 * Draws one dot per page and highlights the one at currentIndex: setupDots(context, 3, 1) gives
 * normal, highlighted, normal. Each call adds another dot container and appends to the dots list.
 */
package com.hj.ssnfinal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hj.ssn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个用于SquareScrollLayout的小圆点
 * 
 *
 */
public class SquareScrollPoints extends LinearLayout implements ScrollIndicator{
	private LinearLayout container;
	private List<ImageView> dots=new ArrayList<ImageView>();
	public SquareScrollPoints(Context context,AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	public void setupDots(Context context,int pageCounts,int currentIndex)
	{
		container = new LinearLayout(context);
		ImageView b=null;
		for(int i=0;i<pageCounts;i++)
		{
			b=new ImageView(context);
			//设置图片的padding
			b.setPadding(5, 5, 5, 5);
			// A currentIndex outside 0 to pageCounts - 1 leaves every dot normal.
			if(i==currentIndex)
			{
				b.setBackgroundResource(R.drawable.dot_hightlight);
			}
			else
			{
				b.setBackgroundResource(R.drawable.dot_normal);
			}
			dots.add(b);
			container.addView(b);
		}
		this.addView(container);
	}
	

	
}
