/*
 * Fetches one page of subject items in the background through HttpCacheService, then updates the
 * list on the UI thread. A page-1 result replaces the adapter and ends the pull refresh. Any later
 * page is appended to the existing adapter. The task reads and writes GCSuiListActivity's
 * pageIndex, refreshing, isRefreshing and view fields, so a new instance is created for every
 * request.
 */
package com.hj.ssn.activity.gc;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.adapter.IngListAdapter2;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.IngListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class SuiListLoadTask extends AsyncTask<Map<String, String>, Void, List<IngBeanByXml>> {
	 
 
	final GCSuiListActivity activity;
	/**
	 * Set only in the catch block of doInBackground and read in onPostExecute.
	 */
	private boolean failed;
        SuiListLoadTask(GCSuiListActivity params)
        {
            this.activity = params;
        }
        protected  List<IngBeanByXml> doInBackground(Map<String, String>... params) {
			DebugLog.logInfo("GCActivity", "tabllll......");
			List<IngBeanByXml> lbs=null;

			try {
				HttpCacheService.getInstance().setContext(activity);
				DebugLog.logInfo("GCActivity", "%%%%%%%%%"+HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.srv_class)), params[0]));
				lbs = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(activity.getString(R.string.srv_class)), params[0], IngListByXml.class,1).getItems();
				
			}catch(Exception ex){
				// Offline, a page that was never cached is no failure: it reads as empty.
				failed = HttpCacheService.getInstance().isOnline();
				ex.printStackTrace(); 
			}
		return lbs;
       }

	
	protected void onPostExecute(List<IngBeanByXml> lbs) {
		// The footer and loading views are reset before the branching, so both the first-page and
		// next-page paths leave the load-more button visible again.
		activity.footerProgress.setVisibility(View.GONE);
		activity.loadMoreButton.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		if (activity.refreshing) {
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshing = false;
		}

		// A page-1 result always ends the pull refresh, even when the result is empty or the load
		// failed.
		if (activity.pageIndex == 1) {
			DebugLog.debugPrint("refreash more....");
			activity.onRefreshComplete();

			if (MessageTextUtils.isEmpty(lbs)) {
				// An empty or null result does not touch the current adapter. It only shows a
				// toast, choosing load_error or no_content from failed.
				DialogUtil.showToast(activity, failed ? R.string.load_error : R.string.no_content, Toast.LENGTH_SHORT);
			} else {

				activity.adapter = new IngListAdapter2(
						activity, 
						lbs, activity.getScreenWidth2(),activity. listView,
						activity.subjectIcon


				);  

				 
				// The scroll listener is attached only once an adapter is set, so firstVisibleItem
				// starts being tracked from the first filled page.
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setOnScrollListener(activity.scrollListener);

			} 
		} else {
			DebugLog.debugPrint("list more....");

			if (failed) {
				// Undoes initNextData's pre-increment, so the next tap asks for the same page
				// again. For example, a failed page 3 sets pageIndex back to 2, and the next
				// request asks for 3.
				activity.pageIndex--;
				DialogUtil.showToast(activity, R.string.load_error, Toast.LENGTH_SHORT);
			} else if (!MessageTextUtils.isEmpty(lbs)) {
				activity.adapter.addItems(lbs);
			}
		}
	}


	
	protected void onPreExecute() {

		// The full-screen loading view is shown only for a first-page load that is not a pull
		// refresh. During a pull refresh, the header's progress bar shows instead.
		if (activity.pageIndex == 1 && !activity.isRefreshing) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	
	} 
	
	
}
