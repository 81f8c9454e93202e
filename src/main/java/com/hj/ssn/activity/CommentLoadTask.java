/*
 * Loads one page of replies for the comment screen through HttpCacheService and fills the
 * activity's list. onPreExecute shows the loading view only for page 1. doInBackground returns the
 * parsed replies, or null, and sets failed when the fetch threw while online. onPostExecute works
 * on the activity's currentPage, isRefreshing, adapter, listView and footerView. Page 1 builds a
 * ReplyAdapter or refills the existing one. Later pages append results, remove the footer, or roll
 * currentPage back.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.adapter.ReplyAdapter;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.bean.ReplyListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class CommentLoadTask extends AsyncTask<Map<String, String>, Void, List<ReplyByXml> > {
    
    final CommentActivity commentActivity;
    /**
     * Written only in doInBackground and read in onPostExecute. It is true when the fetch threw
     * while the cache service reported being online.
     */
    private boolean failed;
    
    CommentLoadTask(CommentActivity commentActivity)
    {
        this.commentActivity = commentActivity;
    }
    
    @Override
    protected void onPreExecute() {
        //列表过程进度
        if (commentActivity.currentPage == 1) {
            commentActivity.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<ReplyByXml> doInBackground(Map<String, String>... params) {
        List<ReplyByXml> commentList = null;
        try {
            	// The cache service singleton is given this activity as its context before each
            	// fetch.
            	HttpCacheService.getInstance().setContext(commentActivity);
                // params[0] carries the request fields. The parsed ReplyListByXml supplies the
                // reply list that is returned.
                ReplyListByXml replyList = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(commentActivity.getString(R.string.singleListUrl)), params[0], ReplyListByXml.class, 1);
            	commentList = replyList.getReplies();
        } catch (Exception e) {
            // Offline, a page that was never cached is no failure: it reads as empty.
            failed = HttpCacheService.getInstance().isOnline();
            e.printStackTrace();
        }
        return commentList;
    }

    @Override
    protected void onPostExecute(List<ReplyByXml> result) {
    	
    	commentActivity.loadingView.setVisibility(View.GONE);
        if(commentActivity.isRefreshing)
        {
        	commentActivity.isRefreshing = false;
        }
        if (commentActivity.currentPage == 1) {
        	if (MessageTextUtils.isEmpty(result)) {
        		DialogUtil.showToast(commentActivity, failed ? R.string.load_error : R.string.isEmpty, 0);
            } else {
                // The footer is added at most once, and only when the first page has at least 10
                // replies. For example, 10 replies add it and 9 leave the list without a footer.
                if(commentActivity.listView.getFooterViewsCount() <= 0)
                {
                	if(result.size() >= 10)
                	{
                		commentActivity.listView.addFooterView(commentActivity.footerView, null, false);
                	}
                }
            	if(!commentActivity.isRefreshing)
            	{
            		commentActivity.adapter = new ReplyAdapter(commentActivity, result,commentActivity.listView);
                	commentActivity.listView.setAdapter(commentActivity.adapter);
                	// The activity's scroll listener is attached only after a non-empty first page
                	// has been shown.
                	commentActivity.listView.setOnScrollListener(commentActivity.scrollListener);
            	}else
            	{
            		commentActivity.adapter.getComments().clear();
            		commentActivity.adapter.addComments(result);
            	}
            }
        } else {
            DebugLog.logInfo("CommentActivity", "list more....");
            // An empty later page removes the footer, which ends further paging. A failed one is
            // asked for again.
            if (failed) {
            	// currentPage drops by one, for example from 3 to 2, and the replies already shown
            	// are kept.
            	commentActivity.currentPage--;
            	DialogUtil.showToast(commentActivity, R.string.load_error, 0);
            } else if (MessageTextUtils.isEmpty(result)) {
            	commentActivity.listView.removeFooterView(commentActivity.footerView);
            } else {
            	commentActivity.adapter.addComments(result);
            }
        }
    }

}
