/*
 * Loads one page of medals for MyMedalListActivity in the background and shows it. The request map
 * is the first parameter. The activity's pageIndex picks between installing a new MedalAdapter for
 * page 1 and appending to the current one. The task changes pageIndex, the list and the footer
 * state directly.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.MedalByXml;
import com.hj.ssn.bean.MedalListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class MedalListLoadTask extends
		AsyncTask<Map<String, String>, Void, List<MedalByXml>> {

	final MyMedalListActivity activity;
	/**
	 * True only when the fetch threw while online. On a later page this makes pageIndex step back
	 * instead of the footer being dropped.
	 */
	private boolean failed;

	MedalListLoadTask(MyMedalListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<MedalByXml> doInBackground(Map<String, String>... params) {
		List<MedalByXml> msgList = null;
		try {
			HttpCacheService.getInstance().setContext(activity);
			MedalListByXml medalList = HttpCacheService.fetchObject(
					MessageTextUtils.getIngListUrl(activity
							.getString(R.string.httpapikey)), params[0],
					MedalListByXml.class, 1);
			msgList = medalList.getMedals();
		} catch (Exception e) {
			// Offline, a page that was never cached is no failure: it reads as empty.
			failed = HttpCacheService.getInstance().isOnline();
			e.printStackTrace();
		}
		return msgList;
	}

	@Override
	protected void onPostExecute(List<MedalByXml> result) {
		activity.loadMoreProgress.setVisibility(View.GONE);
		activity.loadMoreButton.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		if (activity.pageIndex == 1) {
			// A failed or empty first page only shows a toast and leaves whatever adapter the list
			// already had.
			if (MessageTextUtils.isEmpty(result)) {
				DialogUtil.showToast(activity, R.string.loaderror,
						Toast.LENGTH_SHORT);
			} else {
				activity.medalAdapter = new MedalAdapter(activity, result);
				activity.listView.setAdapter(activity.medalAdapter);
			}
		}else{
			DebugLog.logInfo("MyMedalListActivity", "list more....");
			if (failed) {
				// 加载失败：页码退回，保留加载更多
				activity.pageIndex--;
				DialogUtil.showToast(activity, R.string.loaderror, Toast.LENGTH_SHORT);
			} else if (MessageTextUtils.isEmpty(result)) {
				// An empty later page means no more medals, so the load-more footer is removed
				// from the list.
				activity.listView.removeFooterView(activity.footerView);
			} else {
				activity.medalAdapter.addMedals(result);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (activity.pageIndex == 1) {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

}
