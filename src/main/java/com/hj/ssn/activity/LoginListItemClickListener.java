/*
 * Opens the settings screen under request code 20 or the about screen under request code 9 from
 * the login page's more list.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.activity.more.AboutActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;

/**
 * 登录页更多列表: 1 设置, 2 关于
 */
class LoginListItemClickListener implements AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginListItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row id, not its position, picks the screen, so the adapter must give these rows ids
		// 1 and 2. Any other id does nothing.
		if (id == 1) {
			activity.startActivityForResult(new Intent(activity, SettingsPrefActivity.class), 20);
		} else if (id == 2) {
			activity.startActivityForResult(new Intent(activity, AboutActivity.class), 9);
		}
	}
}
