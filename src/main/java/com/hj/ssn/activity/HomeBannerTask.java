/*
 * Posts to the json_important_info URL for HomeListActivity. When the response body is exactly
 * "0", it shows the punch-card bar and wires its button to the activity's takeCardListener.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;

import java.util.Map;

class HomeBannerTask extends AsyncTask<Map<String, String>, Void, String> {
	final HomeListActivity activity;

	HomeBannerTask(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		// Starts as "", so a thrown exception returns "", which does not equal "0", and the bar
		// stays hidden.
		String strStatus = "";
		try {
			strStatus = HttpClient.post(
					activity.getString(R.string.json_important_info), params[0]);
			DebugLog.logInfo("HomeListActivity", "strStatus..." + strStatus);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("0")) {
			activity.punchCardBar.setVisibility(View.VISIBLE);
			activity.punchCardButton.setOnClickListener(activity.takeCardListener);
		}
	}

}
