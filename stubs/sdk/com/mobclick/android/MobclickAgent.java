package com.mobclick.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's MobclickAgent, with the members the app calls. Nothing is
 * collected or sent: every call does nothing.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onError(Context context) {
	}
}
