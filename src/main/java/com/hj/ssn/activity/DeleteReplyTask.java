/*
 * Sends a delete request for MsgCommentActivity off the UI thread and reports the outcome.
 * doInBackground returns "1" only when the server's JSON "result" field is "1". onPostExecute then
 * shows a success toast and calls refreshData, and any other outcome gets a failure toast.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

import org.json.JSONObject;

class DeleteReplyTask extends AsyncTask<Map<String, String>, Void, String> {
	final MsgCommentActivity activity;

	DeleteReplyTask(MsgCommentActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	protected String doInBackground(Map<String, String>... params) {
		String result = null;
		try {
			String strRet = HttpClient.post(
					MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)),
					params[0]);
			JSONObject jsonObject = new JSONObject(strRet);
			String ret = jsonObject.getString("result");
			if (ret.equals("1")) {
				result = ret;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			DialogUtil.showToast(activity, "删除成功。", Toast.LENGTH_SHORT);
			activity.refreshData();
		} else {
			DialogUtil.showToast(activity, "删除失败,请稍后重试。",
					Toast.LENGTH_SHORT);
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
