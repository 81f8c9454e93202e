package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.IngListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads one page of entries. Page 1 replaces the adapter; later pages append.
 */
class LoadIngsTask extends AsyncTask<Map<String, String>, Void, List<IngBeanByXml>> {

    LoadIngsTask(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<IngBeanByXml> doInBackground(Map<String, String>... params) {
        List<IngBeanByXml> list;
        DebugLog.logInfo("AllListActivity", "tabllll......");
        try
        {
            HttpCacheService.getInstance().setContext(activity);
            // Any failure, including a null response, yields a null list and is marked.
            list = (HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), params[0], com.hj.ssn.bean.IngListByXml.class, 1)).getItems();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Offline, a page that was never cached is no failure: it reads as empty.
            failed = HttpCacheService.getInstance().isOnline();
            list = null;
        }
        return list;
    }

	@Override
    protected void onPreExecute()
    {
        if(activity.currentPage == 1 && !activity.isRefreshing)
        {
        }
    }

    @Override
    protected void onPostExecute(List<IngBeanByXml> list) {
        // Footer spinner and load-more button are reset before the result is applied.
        activity.footerProgress.setVisibility(View.GONE);
        activity.loadMoreButton.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        if(AppConfig.currentLogin == null)
        {
            activity.rightButton.setVisibility(View.GONE);
        }
        if(activity.isRefresh)
        {
            activity.listContainer.setVisibility(View.GONE);
            activity.isRefresh = false;
        }
        if(activity.currentPage == 1)
        {
            DebugLog.debugPrint("refreash more....");
            // Ends the pull-to-refresh header state for page 1.
            activity.onRefreshComplete();
            // An empty or failed first page keeps the previous adapter and only shows a toast.
            if(MessageTextUtils.isEmpty(list))
                DialogUtil.showToast(activity, failed ? R.string.load_error : R.string.no_data, 0);
            else
            {
                // A new adapter replaces the old one, so a refresh discards earlier pages.
                activity.adapter = new IngListAdapter(activity, list, AllListActivity.loadViewMode, activity.listView);
                activity.listView.setAdapter(activity.adapter);
                activity.listView.setOnScrollListener(activity.scrollListener);
                // Fewer than 10 items means there is nothing further, so the load-more footer is
                // removed.
                if(list.size() < 10)
                    activity.listView.removeFooterView(activity.footerView);
            }
        } else
        {
            DebugLog.debugPrint("list more....");
            // An empty later page means the end was reached; the footer is removed. A failed one
            // is asked for again on the next tap.
            if(failed)
            {
                activity.currentPage--;
                DialogUtil.showToast(activity, R.string.load_error, 0);
            }
            else if(MessageTextUtils.isEmpty(list))
                activity.listView.removeFooterView(activity.footerView);
            else
                activity.adapter.addItems(list);
        }
    }

    final AllListActivity activity;
    private boolean failed;
}
