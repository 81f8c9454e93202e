/*
 * Loads one page of topic items through HttpCacheService into the topic screen's list.
 * onPreExecute shows the empty view for page 1. doInBackground returns the parsed items, or null,
 * and sets failed when the fetch threw while online. onPostExecute hides the empty view and
 * progress and shows the load-more button. After a refresh it also hides topicContainer and shows
 * topicButton. Page 1 builds an IngListAdapter with the static viewMode or toasts, and later pages
 * append items or roll back currentPage.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.adapter.IngListAdapter;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.IngListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class TopicListTask extends AsyncTask<Map<String,String>, Void, List<IngBeanByXml> > {
    
    final TopicActivity activity;
    /**
     * True only for an exception while the cache service reports being online. It picks load_error
     * over isEmpty on page 1 and triggers the page rollback on later pages.
     */
    private boolean failed;
    
    TopicListTask(TopicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected List<IngBeanByXml> doInBackground(Map<String,String>... params) {
        List<IngBeanByXml> msgList = null;
        try {
            HttpCacheService.getInstance().setContext(activity);
            IngListByXml ingList = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(activity.getString(R.string.singleListUrl)), params[0], IngListByXml.class, 1);
            msgList = ingList.getItems();
        } catch (Exception e) {
            // Offline, a page that was never cached is no failure: it reads as empty.
            failed = HttpCacheService.getInstance().isOnline();
            e.printStackTrace();
        }
        // Any exception, including one from a null parsed list, leaves msgList null and is marked.
        return msgList;
    }

    @Override
    protected void onPostExecute(List<IngBeanByXml> msgList) {
        activity.emptyView.setVisibility(View.GONE);
        activity.loadProgress.setVisibility(View.GONE);
        activity.loadMoreButton.setVisibility(View.VISIBLE);
        if (activity.refreshing) {
            activity.topicContainer.setVisibility(View.GONE);
            activity.topicButton.setVisibility(View.VISIBLE);
            activity.refreshing = false;
        }

        if (activity.currentPage == 1) {
            if (MessageTextUtils.isEmpty(msgList)) {
                // With failed set the toast is load_error. An empty or uncached result shows
                // isEmpty instead.
                DialogUtil.showToast(activity, failed ? R.string.load_error : R.string.isEmpty, 0);
            } else {
                activity.adapter = new IngListAdapter(activity, msgList, TopicActivity.viewMode, activity.listView);
                activity.listView.setAdapter(activity.adapter);
            }
        } else {
            DebugLog.logInfo("TopicActivity", "list more....");
            // A failed page is asked for again on the next tap.
            if (failed) {
                // currentPage falls back by one, for example from 3 to 2, and the items already
                // shown are kept.
                activity.currentPage--;
                DialogUtil.showToast(activity, R.string.load_error, 0);
            } else if (!MessageTextUtils.isEmpty(msgList)) {
                activity.adapter.addItems(msgList);
            }
        }
    }

    @Override
    protected void onPreExecute() {

        if (activity.currentPage == 1) {
            activity.emptyView.setVisibility(View.VISIBLE);  
        }
    }

}
