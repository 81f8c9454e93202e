/*
 * Loads one post for DetailSsActivity. onPreExecute shows the loading dialog, and doInBackground
 * fetches an IngBeanByXml through HttpCacheService. onPostExecute dismisses the dialog and either
 * shows load_error or stores the bean and fills the screen.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class LoadDetailTask extends AsyncTask<Map<String, String>, Void, IngBeanByXml> {
	final DetailSsActivity activity;

	LoadDetailTask(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	protected IngBeanByXml doInBackground(Map<String, String>... params) {
		IngBeanByXml ingBean = null;
		try {
			// The singleton gets the activity as its context before fetchObject is called.
			HttpCacheService.getInstance().setContext(activity);
			ingBean = HttpCacheService.fetchObject(
					MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)),
					params[0], IngBeanByXml.class, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ingBean;
	}

	@Override
	protected void onPostExecute(IngBeanByXml result) {
		activity.loadingDialog.dismiss();
		if (result == null) {
			DialogUtil.showToast(activity, R.string.load_error, 0);
		} else {
			activity.ingBean = result;
			// ingId is refreshed from the loaded bean before initReplyData and bindIngData run.
			activity.ingId = activity.ingBean.getIngId();
			activity.initReplyData();
			activity.bindIngData();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}
}
