/*
 * Starts MainTabActivity with the returnType extra "first". FLAG_ACTIVITY_CLEAR_TOP reuses a
 * running MainTabActivity and closes the activities above it. This list then finishes with the
 * exit animation.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.View;

import com.hj.ssn.util.DialogUtil;

/**
 * 回到主界面的首页标签并关闭列表
 */
class GoHomeTabListener implements View.OnClickListener {
	final AllListActivity activity;

	GoHomeTabListener(AllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainTabActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("returnType", "first");
		activity.startActivity(intent);
		activity.finish();
		DialogUtil.playExitAnimation(activity);
	}
}
