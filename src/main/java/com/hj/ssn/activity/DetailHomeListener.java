/*
 * Returns to MainTabActivity's home tab. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an
 * existing MainTabActivity in the task, and then this detail screen finishes with the exit
 * animation.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.util.DialogUtil;

class DetailHomeListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailHomeListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("indexTab", "home");
		activity.startActivity(intent);
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
