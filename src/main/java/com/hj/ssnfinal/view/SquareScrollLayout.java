/*
 * Hosts pages of icon grids side by side and shows one page at a time through the horizontal
 * scroll offset. setItems must be called before buildPages, which cuts the map into GridView pages
 * of nine entries in iteration order and adds them as children. onMeasure gives every child the
 * layout's full exact size and scrolls to currentScreen times the width, and onLayout places the
 * measured children left to right. Touch events are consumed without acting on them and are never
 * intercepted from the children.
 */
package com.hj.ssnfinal.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Scroller;

import com.hj.ssn.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 方格里的页面滚动条，控制放在里面的grid view
 * 
 *
 */
public class SquareScrollLayout extends ViewGroup{
	private Scroller scroller;
	//当前第几页
	private int currentScreen;
	
	//默认首屏幕
	private int defaultScreen=0;
	private int scrollStep=0;
	private ScrollIndicator pageListener=null;
	private int touchSlop;
	private Map<String,Integer> items;
	
	public SquareScrollLayout(Context context, AttributeSet attributeSet)
	{
		this(context, attributeSet, 0);
	}
	
	public SquareScrollLayout(Context context, AttributeSet attributeSet, int defStyle)
	{
		super(context, attributeSet, defStyle);
		scroller=new Scroller(context);
		currentScreen=defaultScreen;
		touchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	public int getCurrentScreen()
	{
		return currentScreen;
	}
	
	public GridView getPage(int pageIndex)
	{
		// Children are the GridViews added by buildPages, so pageIndex follows the order the pages
		// were built.
		return (GridView)getChildAt(pageIndex);
	}
	
	/**
	 * 建立页面，每页放9个图片
	 * @param activity
	 */
	public void buildPages(Activity activity)
	{
		// Pages are appended after any existing children; a null or empty map adds none.
		int pageCount=0;
		LayoutInflater inflater = LayoutInflater.from(activity);
		if(null!=items)
		{
			GridView gridView=null;
			Set<Map.Entry<String, Integer>> itemSet = items.entrySet();
			int size = items.size();
			int pages = size/9;//页数
			int i=0;
			Iterator<Map.Entry<String, Integer>> iterator = itemSet.iterator();
			Map<String,Integer> pageItem = null;	
			while(iterator.hasNext())
			{
				// A full page is added when the next group of nine starts, and the last page is
				// added when the final entry is read. For 20 items, i = 9 adds entries 0 to 8, i =
				// 18 adds entries 9 to 17 and i = 19 adds entries 18 and 19.
				if(i%9==0)
				{
	
					//每9项开始新的一页
					pageCount++;
					if(null!=pageItem)
					{
						gridView = (GridView)inflater.inflate(R.layout.square_grid_view, null);
						IconGridAdapter gridViewAdapter = new IconGridAdapter(activity,pageItem);
						gridView.setAdapter(gridViewAdapter);					
						addView(gridView);
					}

					pageItem = new LinkedHashMap<String,Integer>();
					
				}
				
				//超出计算的页数时重新建立
				if(pageCount>pages+1)
				{
					pageItem=new LinkedHashMap<String,Integer>();		
				}
				Map.Entry<String, Integer> next = iterator.next();
				pageItem.put(next.getKey(), next.getValue());
				
				// This also covers counts that are a multiple of nine: with 18 items, i = 17 adds
				// the second page.
				if(i==items.size()-1)
				{
					gridView = (GridView)inflater.inflate(R.layout.square_grid_view, null);
					IconGridAdapter gridViewAdapter = new IconGridAdapter(activity,pageItem);
					gridView.setAdapter(gridViewAdapter);					
					addView(gridView);
				}
				i++;
				
			}
			
		}
	}
	
	public void setPageListener(ScrollIndicator pageListener)
	{
		this.pageListener=pageListener;
	}
	
	public void setItems(Map<String,Integer> items)
	{
		this.items=items;
	}
	
	public int getPageCount()
	{
		return getChildCount();
	}
	
	
	@Override
	public void computeScroll()
	{
		Log.e("ScrollLayout", "computeScroll");
		// computeScrollOffset is true while a scroll is running; postInvalidate requests another
		// frame, which calls computeScroll again.
		if(scroller.computeScrollOffset())
		{
			Log.e("ScrollLayout",scroller.getCurrX()+"======" +scroller.getCurrY());
			scrollTo(scroller.getCurrX(),scroller.getCurrY());
			postInvalidate();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return true;
	}
	
	//布局
	@Override
	protected void onLayout(boolean changed,int l,int t,int r,int b)
	{
		//布局有变化时才重新摆放
		if(changed)
		{
			// Children are repositioned only when the layout changed; GONE children take no
			// horizontal space.
			int childLeft=0;
			final int count = getChildCount();
			
			for(int i=0;i<count;i++)
			{
				final View childView = getChildAt(i);
				
				if(childView.getVisibility()!=View.GONE)
				{
					//得到测量出的childView的宽度
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
					childLeft+=childWidth;
				}
			}
		}
	}
	
	//测量
	@Override
	protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec)
	{
		Log.e("ScrollLayout", "onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width =MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		if(widthMode!=MeasureSpec.EXACTLY)
		{
			// Both dimensions must be EXACTLY because each child is measured with the same specs
			// to fill the whole layout.
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if(heightMode!=MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}
		
		final int count = getChildCount();
		for(int i=0;i<count;i++)
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after measuring: a width of 720 and page 2 scroll to x =
		// 1440.
		scrollTo(currentScreen*width,0);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}
	


}
