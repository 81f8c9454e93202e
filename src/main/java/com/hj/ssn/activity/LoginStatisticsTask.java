/*
 * Sends a login report for SplashActivity in the background. It posts the given form to the
 * login_statistics URL and ignores the response body, logging on success and printing the stack
 * trace on failure. Nothing further runs on the UI thread.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;

import java.util.Map;

class LoginStatisticsTask extends AsyncTask<Map<String, String>, Void, Void>{
	final SplashActivity activity;
	LoginStatisticsTask(SplashActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	protected Void doInBackground(Map<String, String>... params) {
		try {
			HttpClient.post(activity.getString(R.string.login_statistics),params[0]);
			DebugLog.logInfo("SplashActivity", "loginStatisticsTask ...ok....");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
