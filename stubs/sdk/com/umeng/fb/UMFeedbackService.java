package com.umeng.fb;

import android.app.Activity;
import android.content.Context;

import com.umeng.fb.util.FeedBackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the feedback SDK's UMFeedbackService, with the members the app calls. There is no
 * feedback screen and nothing is sent: opening feedback hands the registered listener the calls
 * the SDK makes on submit (onResetFB with the contact and remark maps, then onSubmitFB), and the
 * contact map the listener sets is kept for getContactMap().
 */
public class UMFeedbackService {
	private static FeedBackListener listener;
	private static Map<String, String> contactMap;

	public static void setGoBackButtonVisible() {
	}

	public static void setFeedBackListener(FeedBackListener feedBackListener) {
		listener = feedBackListener;
	}

	public static void openUmengFeedbackSDK(Activity activity) {
		if (listener != null) {
			listener.onResetFB(activity, contactMap == null ? new HashMap<String, String>()
					: new HashMap<String, String>(contactMap), new HashMap<String, String>());
			listener.onSubmitFB(activity);
		}
	}

	public static void setContactMap(Map<String, String> map) {
		contactMap = map;
	}

	public static Map<String, String> getContactMap() {
		return contactMap;
	}

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
