package com.hj.ssn.activity.square;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.adapter.HotTopicsAdapter;
import com.hj.ssn.bean.HotTopicsByXml;
import com.hj.ssn.bean.ItemByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

/**
 * Fetches one page of hot topics. Page 1 replaces the list and later pages append to it.
 */
class TopicLoadTask extends AsyncTask<Map<String, String>, Void, List<ItemByXml>>
{
	final TopicListActivity activity;
	private boolean failed;

	TopicLoadTask(TopicListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected List<ItemByXml> doInBackground(Map<String, String>... params)
	{
		List<ItemByXml> resultList = null;
		// Any failure returns null and is marked, so onPostExecute tells it from an empty page.
		try
		{
			HttpCacheService.getInstance().setContext(activity);
			String url = MessageTextUtils
					.getIngListUrl(activity.getString(R.string.content_topic_url));
			HotTopicsByXml activityByXml = (HotTopicsByXml) HttpCacheService
					.fetchObject(url, params[0], HotTopicsByXml.class, 1);
			resultList = activityByXml.getItems();
		}
		catch (Exception e)
		{
			// Offline, a page that was never cached is no failure: it reads as empty.
			failed = HttpCacheService.getInstance().isOnline();
			e.printStackTrace();
		}
		return resultList;
	}

	@Override
	protected void onPostExecute(List<ItemByXml> result)
	{
		// Spinners are hidden and the load-more button restored whatever the outcome.
		activity.progressView.setVisibility(View.GONE);
		activity.loadMoreProgress.setVisibility(View.GONE);
		activity.loadMoreButton.setVisibility(View.VISIBLE);
		if (activity.refreshing){
			activity.emptyProgress.setVisibility(View.GONE);
    		activity.emptyText.setVisibility(View.VISIBLE);
			activity.refreshing = false;
		}
		// currentPage is read when the result arrives, not when the request was sent.
		if(activity.currentPage == 1){
            // An empty or failed first page keeps any earlier adapter and shows a toast.
            if(MessageTextUtils.isEmpty(result)){
                DialogUtil.showToast(activity, failed ? R.string.load_error : R.string.warning_null_list, Toast.LENGTH_SHORT);
            }else{
                activity.topicAdapter = new HotTopicsAdapter(activity, result);
                activity.listView.setAdapter(activity.topicAdapter);
            }
        }else{
            DebugLog.logInfo(TopicListActivity.logTag, "list more....");
            // An empty later page adds nothing and shows no message; a failed one is asked for again
            // on the next tap.
            if(failed){
                activity.currentPage--;
                DialogUtil.showToast(activity, R.string.load_error, Toast.LENGTH_SHORT);
            }else if(!MessageTextUtils.isEmpty(result)){
                activity.topicAdapter.addTopics(result);
            }
        }
	}

	@Override
	protected void onPreExecute()
	{
		// The full-screen progress view shows only on the first load; a refresh uses the footer
		// spinner instead.
		if(activity.currentPage == 1 && !activity.refreshing)
            activity.progressView.setVisibility(View.VISIBLE);
	}
}
