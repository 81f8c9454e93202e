/*
 * Handles taps in the account list. A row whose id is -1 opens the login page, and any other row
 * logs in as that stored user unless it is already the current login.
 */
package com.hj.ssn.activity.more;

import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final AccountActivity activity;

	AccountItemClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DebugLog.logInfo("AccountActivity", "position:" + position + ",id:"
				+ id);

		if (id == -1) {
			activity.goLoginPage();
		} else {
			LoginUser loginUser = (LoginUser) activity.accountMenu
					.getItem(position);
			DebugLog.logInfo("AccountActivity", "LoginUser:" + loginUser.toString());
			boolean isCurrentUser = false;
			// Any exception in the comparison, such as a null current login or user id, leaves
			// isCurrentUser false, so the tapped user is logged in.
			try {
				isCurrentUser = loginUser.getUserId().equals(
						AppConfig.currentLogin.getUserId());
			} catch (Exception e) {
			}
			if (!isCurrentUser) {
				activity.autoLogin(loginUser);
			}
		}
	}
}
