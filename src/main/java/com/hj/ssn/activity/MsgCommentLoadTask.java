/*
 * Loads one page of replies for the message comment screen. doInBackground posts params[0] to the
 * list URL and logs the reply. It then fetches the same request through HttpCacheService and
 * returns its replies, or null on any exception. onPostExecute hides the empty view and progress
 * and shows the load-more button. For page 1 it builds a ReplyListAdapter and calls
 * onLoadComplete, or toasts when empty. Later pages append non-empty results.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.adapter.ReplyListAdapter;
import com.hj.ssn.bean.ReplyByXml;
import com.hj.ssn.bean.ReplyListByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.List;
import java.util.Map;

class MsgCommentLoadTask extends AsyncTask<Map<String, String>, Void, List<ReplyByXml> > {
    
    final MsgCommentActivity msgCommentActivity;
    
    MsgCommentLoadTask(MsgCommentActivity msgCommentActivity)
    {
        this.msgCommentActivity = msgCommentActivity;
    }
    
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<ReplyByXml> doInBackground(Map<String, String>... params) {
        // Stays null when either request or the parsing throws.
        List<ReplyByXml> commentList = null;
        try {
        	HttpCacheService.getInstance().setContext(msgCommentActivity);
        	String result = HttpClient.post(MessageTextUtils.getIngListUrl(msgCommentActivity.getString(R.string.singleListUrl)), params[0]);
            DebugLog.logInfo(MsgCommentActivity.TAG, result);
            ReplyListByXml replyList = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(msgCommentActivity.getString(R.string.singleListUrl)), params[0], ReplyListByXml.class, 1);
            commentList = replyList.getReplies();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commentList;
    }

    @Override
    protected void onPostExecute(List<ReplyByXml> result) {
    	msgCommentActivity.emptyView.setVisibility(View.GONE);
        msgCommentActivity.loadProgress.setVisibility(View.GONE);
        msgCommentActivity.loadMoreButton.setVisibility(View.VISIBLE);
        if(msgCommentActivity.currentPage == 1)
        {
        	if (MessageTextUtils.isEmpty(result)) {
        		// No failure flag is kept here, so an exception and an empty page show the same
        		// toast.
        		DialogUtil.showToast(msgCommentActivity, R.string.isEmpty, 0);
            } else {
            	msgCommentActivity.commentAdapter = new ReplyListAdapter(msgCommentActivity, result,msgCommentActivity.commentListView);
            	msgCommentActivity.commentListView.setAdapter(msgCommentActivity.commentAdapter);
            	// onLoadComplete is called only after a non-empty first page has been set on the
            	// list.
            	msgCommentActivity.commentListView.onLoadComplete();
            }
        }else {
            DebugLog.logInfo(MsgCommentActivity.TAG, "list more....");
            if (!MessageTextUtils.isEmpty(result)) {
            	msgCommentActivity.commentAdapter.addItems(result);
            }
        }
    }
}
