/*
 * Opens SendSuiSuiActivity with sendSsType 1 for a result under request code 3. Whichever Activity
 * hosts the button receives that result in its own onActivityResult.
 */
package com.hj.ssn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 写碎碎按钮（首页、列表）
 */
class HomeNewSuiSuiListener implements View.OnClickListener {
	final Activity activity;

	HomeNewSuiSuiListener(Activity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SendSuiSuiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sendSsType", 1);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 3);
	}
}
