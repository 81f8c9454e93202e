/*
 * The constructor's only effect is to start a check: it builds the fixed request parameters and
 * runs an UpdateCheckTask with the given mode (0 background, 1 with visible result). The extra
 * source parameter depends on the runtime class name, which includes the package name.
 */
package com.hj.ssn.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class UpdateChecker {
	/*
	 * 0 : check for updates in background 1 : check for updates and show result
	 */
	public UpdateChecker(Context context, int mode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appname", "android_ing");
		params.put("action", "update");
		if (this.getClass().getName().contains("ssn_new"))
			params.put("source", "new");
		new UpdateCheckTask(context, mode).execute(params);
	}
}
