/*
 * Builds the form that toggles the favourite state of DetailSsActivity's current post and hands it
 * to FollowStatusTask. The clicked button's tag decides which way the toggle goes.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

class DetailFavListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailFavListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> favMap = new HashMap<String, String>();
		DebugLog.logInfo("DetailSsActivity", "ingId---" + activity.ingBean.getIngId()
				+ ",uid-" + activity.loginUser.getUserId());
		favMap.put("userid", activity.loginUser.getUserId());
		favMap.put("ingId", activity.ingBean.getIngId());
		favMap.put("functionName", "doFavIng");
		// loginId is AppConfig.currentLogin's user id run through desEncryptHex, while userid is
		// taken unencrypted from the activity's loginUser.
		favMap.put(
				"loginId",
				MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),
						"DES_KEY_PLACEHOLDER"));
		// A tag equal to nav_bt_fav sends isFav 1 with mode "1", and nav_bt_unfav sends isFav 0
		// with mode "2". Any other tag sends nothing.
		if (v.getTag().equals(activity.getText(R.string.nav_bt_fav))) {
			favMap.put("isFav", "1");
			new FollowStatusTask(activity).execute("1", favMap);
		} else if (v.getTag().equals(activity.getText(R.string.nav_bt_unfav))) {
			favMap.put("isFav", "0");
			new FollowStatusTask(activity).execute("2", favMap);
		}

	}
}
