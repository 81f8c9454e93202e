/*
 * Posts one parameter map to the list URL off the UI thread and reports the outcome with a toast.
 * doInBackground turns any exception into "-2". onPostExecute treats a blank reply or "-2" as a
 * network failure and anything else as success. The reply body is not used beyond that check.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class AllListRequestTask extends AsyncTask<Map<String,String>, Void, String>{

    final AllListActivity allListActivity;
	AllListRequestTask (AllListActivity allListActivity)
	{
	    this.allListActivity = allListActivity;
	}
	@Override
	protected String doInBackground(Map<String,String>... params) {
		String strStatus = "";
		try {
			strStatus = HttpClient.post(
					MessageTextUtils.getIngListUrl(allListActivity.getString(R.string.singleListUrl)), params[0]);
			DebugLog.logInfo("AllListActivity", "strStatus..."+strStatus);
		} catch (Exception e) {
			// "-2" marks a local failure so onPostExecute can treat it like a blank reply and show
			// the network toast.
			strStatus = "-2";
			e.printStackTrace();
		}
		return strStatus;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected void onPostExecute(String msgList) {
		//不能找回数据 弹出网络不佳提示
		if(MessageTextUtils.isBlank(msgList)||msgList.equals("-2"))
		{
		    DialogUtil.showToast(allListActivity, R.string.networkbad, 0);
		}else
		{
		    DialogUtil.showToast(allListActivity, R.string.loadsuccess, 0);
		}
	}
}
