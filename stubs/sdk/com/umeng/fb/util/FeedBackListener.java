package com.umeng.fb.util;

import android.app.Activity;

import java.util.Map;

/** Stand-in for the feedback SDK's FeedBackListener, which the app implements. */
public interface FeedBackListener {
	void onResetFB(Activity activity, Map<String, String> contact, Map<String, String> remark);

	void onSubmitFB(Activity activity);
}
