/*
 * Supplies contact details to the feedback service. On submit it puts the current login's user
 * name under a single fixed key and hands the map over; reset does nothing.
 */
package com.hj.ssn.activity.more;

import android.app.Activity;

import com.hj.ssn.util.AppConfig;
import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

class FeedbackContactListener implements FeedBackListener {
	final MoreItemClickListener host;

	FeedbackContactListener(MoreItemClickListener host) {
		this.host = host;
	}

	@Override
	public void onResetFB(Activity activity, Map<String, String> contact,
			Map<String, String> recent) {

	}

	@Override
	public void onSubmitFB(Activity activity) {
		Map<String, String> contactMap = new HashMap<String, String>();

		contactMap.put("星海账号", AppConfig.currentLogin.getUserName());

		UMFeedbackService.setContactMap(contactMap);
	}
}
