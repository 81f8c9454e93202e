/*
 * Saves packageName as the chosen skin and makes it the live SkinManager.skinPackage. It then
 * finishes AppConfig.currentActivity, starts a fresh MainTabActivity from the adapter's context
 * and finishes that context's activity.
 */
package com.hj.ssn.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.SkinManager;

class SkinSwitchClickListener implements View.OnClickListener {
	final SkinListAdapter adapter;
	final String packageName;

	SkinSwitchClickListener(SkinListAdapter adapter,
			String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View view) {
		SkinManager.saveSkinPackageName(packageName);
		SkinManager.skinPackage = packageName;
	
		// The adapter's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = ((Activity) adapter.context);
		// 跳转成功关闭当前界面
		AppConfig.currentActivity.finish();
		Intent intent = new Intent(adapter.context,MainTabActivity.class);
		adapter.context.startActivity(intent);
		activity.finish();
	}
}
