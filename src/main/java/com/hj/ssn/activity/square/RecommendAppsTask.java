/*
 * Loads the recommended-apps list for RecommendMoreActivity off the UI thread and fills that
 * activity's list view. onPreExecute shows the activity's progress dialog unless a pull-to-refresh
 * is running. doInBackground posts the caller's parameter map to the app URL resource and parses
 * the JSON array it gets back into AppInfo objects. onPostExecute clears the refresh state and
 * installs a new adapter, so the task must be executed from the UI thread with one parameter map.
 */
package com.hj.ssn.activity.square;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.adapter.AppInfoAdapter;
import com.hj.ssn.bean.AppInfo;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: RecommendAppsTask
 * @Description: (推荐应用信息列表界面的数据加载)
 */
public class RecommendAppsTask extends
		AsyncTask<Map<String, String>, Void, List<AppInfo>> {
	/**
	 * The activity whose fields (refreshing, progressDialog, listView, adapter) this task reads
	 * and writes on both sides of the background call.
	 */
	final RecommendMoreActivity activity;

	public RecommendAppsTask(RecommendMoreActivity activity) {
		this.activity = activity;
	}

	/**
	 * 函数注释：（子线程中运行）请求推荐应用列表并解析，失败时返回null。
	 */
	@Override
	protected List<AppInfo> doInBackground(Map<String, String>... params) {
		try {
			String url = activity.getString(R.string.appurl);
			// Only the first map in params is sent. A call with no map throws here, is logged, and
			// yields a null result.
			String responseData = HttpClient.post(url, params[0]);
			try {
				JSONObject jsonObject = new JSONObject();
				// The response must be a top-level JSON array whose elements all carry the six
				// string keys. getString throws on a missing key, so one bad element discards the
				// whole list.
				JSONArray jsonArray = new JSONArray(responseData);
				AppInfo appInfo = null;
				List<AppInfo> appInfos = new ArrayList<AppInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					appInfo = new AppInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					appInfo.setAppName(object.getString("appname"));
					appInfo.setAppIcon(object.getString("appicon"));
					appInfo.setDesc(object.getString("desc"));
					appInfo.setVer(object.getString("ver"));
					appInfo.setDownUrl(object.getString("downurl"));
					appInfo.setLinkUrl(object.getString("linkurl"));
					appInfos.add(appInfo);
				}
				return appInfos;
			} catch (Exception e) {
				Log.e("error", e.toString());
			}
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
		// Null, not an empty list, is what onPostExecute receives after any network or parse
		// failure.
		return null;
	}

	/**
	 * 函数注释：在doInBackground之后执行。
	 * 
	 * @param recommendMore（doInBackground中的返回的数据）
	 */
	@Override
	protected void onPostExecute(List<AppInfo> recommendMore) {
		activity.progressDialog.dismiss();
		if (activity.refreshing) {// 函数注释：下拉刷新，弹起后，
			activity.emptyProgress.setVisibility(View.GONE);// 下拉刷新的图标隐藏
			activity.emptyText.setVisibility(View.VISIBLE);// 空提示信息显示
			// Clearing the flag lets the next ordinary load show the modal dialog again in
			// onPreExecute.
			activity.refreshing = false;
		}
		if (MessageTextUtils.isEmpty(recommendMore)) {
			DialogUtil.showToast(activity, R.string.load_data_null, 0);
		}
		if (activity.listView.getHeaderViewsCount() > 0) {

		}
		// A fresh adapter is built on every completed load, so the list shows only this result
		// rather than appending to the old one.
		activity.adapter = new AppInfoAdapter(activity, recommendMore,
				activity.highDensity, activity.listView);
		activity.listView.setAdapter(activity.adapter);// 显示填充到了recommendmoreactivity的listview中了
	}

	/**
	 * 函数注释：执行doInBackground 之前执行。
	 */
	@Override
	protected void onPreExecute() {
		// During a pull-to-refresh the list's own refresh indicator stands in for the modal
		// dialog.
		if (!activity.refreshing) {
			activity.progressDialog.show();// 显示加载进度框
		}
	}
}
