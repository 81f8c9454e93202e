/*
 * Fetches one page of fan or attention users for FanOrAttentionListActivity off the main thread
 * and puts it in the activity's list. The activity's pageIndex decides the outcome: page 1
 * installs a new UserListAdapter, and later pages are appended to the existing adapter. The task
 * reads and writes the activity's fields directly (pageIndex, filterIndex, lastPosition, adapter,
 * footer and progress views), so they must be set before execute is called.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.UserFansOrAByXml;
import com.hj.ssn.bean.UserFansOrAListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class FanOrAttentionListTask extends AsyncTask<Map<String, String>, Void, List<UserFansOrAByXml>> {

	final FanOrAttentionListActivity activity;
	/**
	 * Written only in doInBackground and read in onPostExecute, where it separates a failed later
	 * page from a genuinely empty one.
	 */
	private boolean failed;

	FanOrAttentionListTask(FanOrAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<UserFansOrAByXml> doInBackground(
			Map<String, String>... params) {
		List<UserFansOrAByXml> msgList = null;
		try {
			HttpCacheService.getInstance().setContext(activity);
			UserFansOrAListByXml medalList = HttpCacheService.fetchObject(
					MessageTextUtils.getIngListUrl(activity
							.getString(R.string.httpapikey)), params[0],
							UserFansOrAListByXml.class, 1);
			msgList = medalList.getUsers();
		} catch (Exception e) {
			// Offline, a page that was never cached is no failure: it reads as empty.
			failed = HttpCacheService.getInstance().isOnline();
			e.printStackTrace();
		}
		return msgList;
	}

	@Override
	protected void onPostExecute(List<UserFansOrAByXml> result) {
		activity.loadMoreProgress.setVisibility(View.GONE);
		activity.loadMoreButton.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		if (activity.pageIndex == 1) {
			if (MessageTextUtils.isEmpty(result)) {
				DialogUtil.showToast(activity, R.string.loaderror,
						Toast.LENGTH_SHORT);
				// A failed or empty first page puts filterIndex back to lastPosition, so the
				// filter choice reverts to the one shown before.
				activity.filterIndex = activity.lastPosition;
			} else {
				// Only listType 3 uses a filter name as the title, so filterIndex must stay within
				// filterNames.
				if (activity.listType == 3) {
					activity.titleText
							.setText(activity.filterNames[activity.filterIndex]);
				}
				activity.adapter = new UserListAdapter(activity, result,
						activity.listType, activity.listView);
				activity.listView.setAdapter(activity.adapter);
			}
		} else{
			if (failed) {
				// 加载失败：页码退回，保留加载更多
				activity.pageIndex--;
				DialogUtil.showToast(activity, R.string.loaderror, Toast.LENGTH_SHORT);
			} else if (MessageTextUtils.isEmpty(result)) {
				activity.filterIndex = activity.lastPosition;
				// An empty later page means the list is exhausted, so the load-more footer is
				// taken off the list.
				activity.listView.removeFooterView(activity.footerView);
			}else{
				if (activity.listType == 3) {
					activity.titleText
					.setText(activity.filterNames[activity.filterIndex]);
				}
				activity.adapter.addItems(result);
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
