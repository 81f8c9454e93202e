/*
 * Leaves the guide on a click by starting the controller's intent and finishing its activity.
 */
package com.hj.ssnfinal.view;

import android.view.View;

/**
 * 引导页的点击监听
 * 
 *
 */
class SkipClickListener implements View.OnClickListener
{
	final GuideController controller;
	SkipClickListener(GuideController controller)
	{
		this.controller=controller;
	}
	
	@Override
	public void onClick(View v) {
		controller.activity.startActivity(controller.intent);
		controller.activity.finish();
		
	}}
