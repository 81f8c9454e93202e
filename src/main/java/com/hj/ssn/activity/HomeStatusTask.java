/*
 * Posts a status request to the friend list URL for HomeListActivity and reports the outcome as a
 * toast. A blank response or "-2" shows status_error, and anything else shows
 * add_favorite_succeed.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class HomeStatusTask extends AsyncTask<Map<String, String>, Void, String> {
	final HomeListActivity activity;

	HomeStatusTask(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String strStatus;
		try {
			strStatus = HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)),
					params[0]);
			DebugLog.logInfo("HomeListActivity", "strStatus..." + strStatus);
		} catch (Exception e) {
			// "-2" marks a thrown exception so that onPostExecute treats it the same way as a
			// blank response.
			strStatus = "-2";
			e.printStackTrace();
		}
		return strStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		if (MessageTextUtils.isBlank(result) || result.equals("-2")) {
			DialogUtil.showToast(activity,
					R.string.status_error, 0);
		} else {
			// Any non-blank body other than "-2" counts as success; the body itself is not parsed.
			DialogUtil.showToast(activity, R.string.add_favorite_succeed, 0);
		}
	}

}
