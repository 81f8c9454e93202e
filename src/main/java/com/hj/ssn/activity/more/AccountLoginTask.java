/*
 * Posts the login parameters to the login URL in the background, then acts on the numeric reply on
 * the UI thread. A positive reply saves the account, makes it the current login, sends two
 * broadcasts and opens MainTabActivity. A reply of 0 clears the saved account and opens
 * LoginActivity, and -1 reports a network error.
 */
package com.hj.ssn.activity.more;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.R;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class AccountLoginTask extends AsyncTask<Map<String, String>, Void, String> {
	final AccountActivity account;
	private LoginUser loginUser;

	public AccountLoginTask(AccountActivity account,LoginUser user) {
		this.account = account;
		loginUser = user;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Starts as -1 so that any exception during the request is reported as a network error in
		// onPostExecute.
		String responseString = "-1";
		try {
			responseString = HttpClient.post(account
					.getString(R.string.url_login), params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {
		// A blank reply only shows a toast and leaves the activity open; every other reply ends
		// with finish and the exit animation at the bottom.
		account.loadingView.setVisibility(View.GONE);
		if (MessageTextUtils.isBlank(result)) {
			DialogUtil.showToast(account,
					R.string.toast_network_error, Toast.LENGTH_SHORT);
		} else {
			if (Integer.parseInt(result) > 0) {
				// The positive reply itself is saved as the third account field and reused in the
				// new Login below.
				AccountUtil.saveAccount(loginUser.getUserName(),
						loginUser.getUserPwd(), result, account);

				Intent intent = new Intent();
				intent.setAction("com.hj.ssn.friends.topic.start");
				account.sendBroadcast(intent);
				
				// 更新当前登录信息
				AppConfig.currentLogin = new Login(
						loginUser.getUserName(), loginUser.getUserPwd(), result);

				DialogUtil.finishAll();
				
				Intent intentLoading = new Intent();
				intentLoading.setAction("com.hj.ssn.action.ACTION_LOADING_SS");
				account.sendBroadcast(intentLoading);
				
				// 跳转成功关闭当前界面
				Intent tab = new Intent(account, MainTabActivity.class);
				account.startActivity(tab);

			} else if (Integer.parseInt(result) == -1) {
				DialogUtil.showToast(account,
						R.string.toast_network_error, Toast.LENGTH_SHORT);
			} else if (Integer.parseInt(result) == 0) {
				DialogUtil.showToast(account,
						R.string.toast_expired_login, Toast.LENGTH_SHORT);
				AccountUtil.saveAccount("", "", "",
						account);
				
				Intent intent = new Intent(account,LoginActivity.class);
				account.startActivity(intent);
			}
			// Reached for every non-blank reply, including negative values other than -1, which
			// show no message.
			account.finish();
			DialogUtil.playExitAnimation(account);
		}
	}
}
