/*
 * Drives one reply page for DetailSsActivity. onPreExecute shows the loading view, doInBackground
 * fetches the page using the parameter map passed to execute, and onPostExecute updates the list.
 * The task reads and writes the activity's fields directly. So currentPage must be set before
 * execute, and the activity's views, footer and ingBean must already exist. On page 1 it also
 * decides whether the load-more footer is shown, based on the comment count in ingBean.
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

/**
 * Loads one page of replies. Page 1 builds a new adapter; later pages append to the existing one.
 */
class ReplyLoadTask extends AsyncTask<Map<String, String>, Void, List<ReplyByXml>> {

    ReplyLoadTask(DetailSsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ReplyByXml> doInBackground(Map<String, String>... params) {
        List<ReplyByXml> list;
        try
        {
            // The URL comes from the friend_ss_list_url string through getIngListUrl, and the
            // reply is parsed as ReplyListByXml before its replies are taken.
            HttpCacheService.getInstance().setContext(activity);
            // Any failure, including a null response, ends in a null list, which onPostExecute
            // treats as empty.
            list = HttpCacheService.fetchObject(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)), params[0], com.hj.ssn.bean.ReplyListByXml.class, 1).getReplies();
        }
        catch(Exception e)
        {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

	@Override
    protected void onPreExecute() {
        // The loading view is shown only for the first page; later pages use the footer spinner.
        if(activity.currentPage == 1)
            activity.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(List<ReplyByXml> list) {
        int commentCount;
        DebugLog.logInfo("DetailSsActivity", "初始化评论列表数据异步线程。。。。。。。。。。");
        activity.emptyView.setVisibility(View.GONE);
        // A null or empty list, from a failure or a page with no replies, ends the task here. The
        // adapter is left as it was.
        if(MessageTextUtils.isEmpty(list))
        {
            try
            {
                // An unparsable comment count is taken as 1, so the "no data" toast still appears.
                commentCount = Integer.parseInt(activity.ingBean.getCommentCount());
            }
            catch(Exception e)
            {
                commentCount = 1;
            }
            // Zero comments is a normal empty state, so no toast is shown.
            if(commentCount != 0)
                DialogUtil.showToast(activity, R.string.no_data, 0);
            activity.emptyView.setVisibility(View.GONE);
            activity.replyListView.removeHeader();
            return;
        }
        if(activity.currentPage == 1)
        {
            DebugLog.logCaller("这是第一页哦");
            // A new adapter replaces any earlier one, so loading page 1 again drops the replies
            // that later pages appended.
            activity.replyAdapter = new ReplyAdapter(activity, list, activity.replyListView);
            activity.replyListView.setOnClickListener(new ShowDialogClickListener(this));
            int count = 0;
            // count stays 0 when the field is null, blank or not a number.
            if(activity.ingBean.getCommentCount() != null && !activity.ingBean.getCommentCount().trim().equals(""))
                try
                {
                    // For a commentCount of "25", count is 25 and the footer is added. "10" gives
                    // 10 and no footer, and "abc" falls to the catch, stays 0 and gives no footer.
                    count = Integer.parseInt(activity.ingBean.getCommentCount());
                }
                catch(NumberFormatException e)
                {
                }
            // The load-more footer, its button shown, is added only when the count exceeds 10. Ten or fewer get none.
            if(count > 10)
            {
                activity.moreButton.setVisibility(View.VISIBLE);
                activity.replyListView.addHeader(activity.footerView, null, false);
            }
            activity.replyListView.setAdapter(activity.replyAdapter);
            return;
        } else
        {
            // A later page arrived: restore the more button and hide the footer spinner.
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.footerProgressBar.setVisibility(View.GONE);
            // Later pages append to the adapter built for page 1. Page 1 must therefore have
            // produced a non-empty list before any later page runs, or replyAdapter is null here.
            activity.replyAdapter.addComments(list);
            activity.replyListView.refresh();
            return;
        }
    }

    /**
     * The detail screen whose fields this task reads and updates. It is set once in the
     * constructor.
     */
    final DetailSsActivity activity;
}
