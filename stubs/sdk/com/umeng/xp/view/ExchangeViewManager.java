package com.umeng.xp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.umeng.xp.controller.ExchangeDataService;

/**
 * Stand-in for the ad exchange SDK's ExchangeViewManager. No ads are fetched: the banner slot
 * shows the placeholder drawable it is given.
 */
public class ExchangeViewManager {
	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(int type, ImageView view, Drawable placeholder) {
		view.setImageDrawable(placeholder);
	}
}
