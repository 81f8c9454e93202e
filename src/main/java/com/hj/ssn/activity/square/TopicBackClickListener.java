/*
 * Back button handler for the topic list: sets result code 13 with the launching intent, finishes
 * the activity and plays the exit animation.
 */
package com.hj.ssn.activity.square;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

class TopicBackClickListener implements View.OnClickListener
{
	final TopicListActivity activity;

	TopicBackClickListener(TopicListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.setResult(13, activity.getIntent());
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
