/*
 * Handles the back button of the recommended apps list: returns result code 21 with the launching
 * intent, closes the screen and plays the exit animation.
 */
package com.hj.ssn.activity.square;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class RecommendBackClickListener implements View.OnClickListener
{
	final RecommendMoreActivity activity;

	RecommendBackClickListener(RecommendMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(21, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
