/*
 * Slides the guide cursor between three fixed positions whenever the pager selects a page. It
 * animates from the previous page's position, held in the controller, to the new one, then records
 * the new page.
 */
package com.hj.ssnfinal.view;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 引导页向前或离开时改变指示位置
 * 
 *
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	int page1Offset=0;
	int page2Offset=0;
	final GuideController controller;
	public GuidePageChangeListener(GuideController controller)
	{
		this.controller=controller;
		//动画图片常量
		page1Offset=controller.cursorStartX*2+controller.cursorWidth; 
    	// The third page's position is twice the first step, e.g. 480.
    	page2Offset=page1Offset*2;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	//页面被选中时的点
	@Override
	public void onPageSelected(int index) {
		Animation animation=null;
		switch(index)
		{
			case 0:
				if(controller.currentPage==1)
				{
					animation = new TranslateAnimation(page1Offset, 0,0,0);
				}
				else if(controller.currentPage==2)
				{
					animation = new TranslateAnimation(page2Offset,0,0,0);
				}
				break;
			case 1:
				if(controller.currentPage==0)
				{
					animation = new TranslateAnimation(controller.cursorStartX, page1Offset,0,0);
				}
				else if(controller.currentPage==2)
				{
					animation = new TranslateAnimation(page2Offset,page1Offset,0,0);
				}
				break;
			case 2:
				if(controller.currentPage==0)
				{
					animation = new TranslateAnimation(controller.cursorStartX, page2Offset,0,0);
				}
				else if(controller.currentPage==1)
				{
					animation = new TranslateAnimation(page1Offset,page2Offset,0,0);
				}
				break;
				
				
		}
		// currentPage is updated here so the next selection knows which position to animate from.
		controller.currentPage=index;
		// setFillAfter keeps the cursor drawn at the end position, since a TranslateAnimation
		// moves only the drawing, not the view.
		animation.setFillAfter(true);
		animation.setDuration(300);
		controller.cursor.startAnimation(animation);
	}
	
};
