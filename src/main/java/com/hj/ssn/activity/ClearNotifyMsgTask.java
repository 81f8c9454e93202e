/*
 * Posts a clear-notification request in the background through HttpClient to the URL built from
 * the friend_ss_list_url string, using the caller's parameter map. The reply is discarded and
 * failures are only printed, so the activity gets no result back.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

/**
 * 清除通知消息任务
 */
class ClearNotifyMsgTask extends AsyncTask<Map<String, String>, Void, Void> {
    ClearNotifyMsgTask(MainTabActivity activity) {
        this.activity = activity;
    }

    final MainTabActivity activity;

    @Override
    protected void onPreExecute() {}

    @Override
    protected Void doInBackground(Map<String, String>... parameters) {
        try {
            HttpClient.post(MessageTextUtils.getIngListUrl(activity.getString(R.string.friend_ss_list_url)),
                    parameters[0]);
            DebugLog.logInfo(MainTabActivity.TAG, "clear clearNotifyMsgTask msg....");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {}

}
