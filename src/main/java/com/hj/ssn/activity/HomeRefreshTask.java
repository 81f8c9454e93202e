/*
 * Loads one page of home list items through HttpCacheService and fills the home list. onPreExecute
 * shows newIngTip for page 1 unless the activity is already loading. doInBackground returns the
 * parsed items, or null, and sets failed when the fetch threw while online. onPostExecute resets
 * the footer and tip, and after a refresh also the loading view and top-right button. Page 1 calls
 * onRefreshComplete, then either toasts and restores previousTab or sets the title and installs a
 * new IngListAdapter. Later pages append items or roll back currentPage.
 */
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

class HomeRefreshTask extends AsyncTask<Map<String, String>, Void, List<IngBeanByXml> > {
    
    final HomeListActivity homeListActivity;
    /**
     * True only when doInBackground threw while the cache service reported being online.
     * onPostExecute reads it to pick the toast and to decide the page rollback.
     */
    private boolean failed;

    HomeRefreshTask(HomeListActivity activity)
    {
        homeListActivity = activity;
    }
    
    @Override
    protected void onPreExecute() {
        if (homeListActivity.currentPage == 1 && !homeListActivity.loading) {
            homeListActivity.newIngTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<IngBeanByXml> doInBackground(Map<String, String>... params) {

        List<IngBeanByXml> msgList = null;
        try {

            HttpCacheService.getInstance().setContext(homeListActivity);
            DebugLog.logCaller(homeListActivity.getString(R.string.singleListUrl));
            IngListByXml ingList = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(homeListActivity.getString(R.string.singleListUrl)), params[0], IngListByXml.class, 1);
            msgList = ingList.getItems();
        } catch (Exception e) {
            // Offline, a page that was never cached is no failure: it reads as empty.
            failed = HttpCacheService.getInstance().isOnline();
            e.printStackTrace();
        }
        return msgList;
    }

    @Override
    protected void onPostExecute(List<IngBeanByXml> msgList) {
        // The footer, tip and refresh controls are reset before the result is checked, so they
        // return to idle on failure too.
        homeListActivity.footerProgress.setVisibility(View.GONE);
        homeListActivity.footerButton.setVisibility(View.VISIBLE);
        homeListActivity.newIngTip.setVisibility(View.GONE);
        if (homeListActivity.refreshing) {
            homeListActivity.loadingView.setVisibility(View.GONE);
            homeListActivity.topRightButton.setVisibility(View.VISIBLE);
            homeListActivity.refreshing = false;
        }

        if (homeListActivity.currentPage == 1) {
        	DebugLog.debugPrint("refreash more....");
		    homeListActivity.onRefreshComplete();//无论数据有木有，手动刷新完之后 就收缩起来
            if (MessageTextUtils.isEmpty(msgList)) {
                DialogUtil.showToast(homeListActivity, failed ? R.string.load_error : R.string.isEmpty, 0);
                //没有数据或加载失败 退回之前的tab
                HomeListActivity.currentTab=HomeListActivity.previousTab;

            } else {
                //在title上显示当前模式
                if(HomeListActivity.currentTab==0){
                    homeListActivity.titleText.setText(AppConfig.currentLogin.getUserName());
                }else{
                    homeListActivity.titleText.setText(HomeListActivity.tabTitles[HomeListActivity.currentTab]);
                }
                // Each non-empty first page replaces the adapter, which drops items appended from
                // later pages.
                homeListActivity.listAdapter = new IngListAdapter(homeListActivity, msgList, HomeListActivity.loadViewMode, homeListActivity.listView);
                homeListActivity.listView.setAdapter(homeListActivity.listAdapter);
                homeListActivity.listView.setOnScrollListener(homeListActivity.scrollListener);
            }
        } else {
            DebugLog.debugPrint("list more....");
            // Later pages need the listAdapter from an earlier non-empty first page; empty pages
            // are ignored, and a failed one is asked for again next time.
            if (failed) {
                // currentPage goes back by one, for example from 3 to 2, and the items already
                // listed stay.
                homeListActivity.currentPage--;
                DialogUtil.showToast(homeListActivity, R.string.load_error, 0);
            } else if (!MessageTextUtils.isEmpty(msgList)) {
            	homeListActivity.listAdapter.addItems(msgList);
            }
        }
    }

}
