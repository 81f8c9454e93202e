/*
 * Sends a punch-card request for the current user off the UI thread and shows the outcome on it. A
 * JSON reply with award and continuousNum hides the punch-card bar and shows both values in a
 * short toast. Any failure shows the status_error toast instead.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.bean.TimeCardByJson;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 打卡：提交后隐藏打卡栏，提示奖励和连续打卡天数
 */
class HomeTakeCardListener implements View.OnClickListener {
	final HomeListActivity activity;

	HomeTakeCardListener(HomeListActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "takecard");
		map.put("userid", AppConfig.currentLogin.getUserId());
		// loginId carries the user id encrypted through MessageTextUtils.desEncryptHex.
		// AppConfig.currentLogin must be set before the click, because two entries read it.
		map.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),"YOUR_LOGIN_ID_KEY"));
		new AsyncTask<Map<String, String>, Void, TimeCardByJson>() {
			@Override
			protected TimeCardByJson doInBackground(Map<String, String>... params) {
				try {
					// A missing award or continuousNum field makes getString throw, so a reply
					// lacking either one counts as a failure and returns null.
					JSONObject json = new JSONObject(HttpClient.post(
							activity.getString(R.string.json_important_info), params[0]));
					TimeCardByJson card = new TimeCardByJson();
					card.setAward(json.getString("award"));
					card.setContinuousNum(json.getString("continuousNum"));
					return card;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(TimeCardByJson card) {
				if (card == null) {
					DialogUtil.showToast(activity, R.string.status_error, 0);
				} else {
					activity.punchCardBar.setVisibility(View.GONE);
					DialogUtil.showToast(activity, activity.getString(R.string.punch_card_result,
							card.getAward(), card.getContinuousNum()), 0);
				}
			}
		}.execute(map);
	}
}
