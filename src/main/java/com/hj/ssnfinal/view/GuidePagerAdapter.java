/*
 * Serves the guide's pre-inflated page views to the ViewPager. instantiateItem attaches the view
 * for a position and returns that same view as the page key, isViewFromObject matches views by
 * identity, and destroyItem detaches the view again.
 */
package com.hj.ssnfinal.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{
	final GuideController controller;
	public List<View> pages;
	public GuidePagerAdapter(GuideController controller,List pages)
	{
		this.controller=controller;
		this.pages=pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}
	
	
	
	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
	
}
