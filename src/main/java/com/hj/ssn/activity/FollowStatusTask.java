package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

/**
 * 关注别人动作
 */
class FollowStatusTask extends AsyncTask<Object, Void, String[]> {

    final DetailSsActivity activity;

    FollowStatusTask(DetailSsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String[] doInBackground(Object... params) {
        String[] msgs = new String[2];
        msgs[0] = params[0].toString();
        String strStatus = "-2";
        try {
            strStatus = HttpClient.post(MessageTextUtils.getIngListUrl(
                    activity.getString(2131361793)), (Map<String, String>) params[1]);
            DebugLog.logInfo("DetailSsActivity", "strStatus..." + strStatus);
        } catch (Exception e) {
            strStatus = "-2";
            e.printStackTrace();
        }
        msgs[1] = strStatus;
        return msgs;
    }

    @Override
    protected void onPostExecute(String[] msgs) {
        if (msgs[0].equals("1")) {
            if (MessageTextUtils.isBlank(msgs[1]) || msgs[1].equals("-2")) {
                DialogUtil.showToast(activity, 2131362015, 0);
            } else {

                DialogUtil.showToast(activity, 2131362014, 0);
                activity.favText.setText(2131361964);
                activity.favText.setTag(activity.getText(2131361964));
                activity.favText.setCompoundDrawablesWithIntrinsicBounds(0,
                        2130837586, 0, 0);
            }
        } else if (msgs[0].equals("2")) {
            if (MessageTextUtils.isBlank(msgs[1]) || msgs[1].equals("-2")) {
                DialogUtil.showToast(activity, 2131362018,
                        0);
            } else {
                DialogUtil.showToast(activity, 2131362017, 0);
                activity.favText.setText(2131361963);
                activity.favText.setTag(activity.getText(2131361963));
                activity.favText.setCompoundDrawablesWithIntrinsicBounds(0,
                        2130837589, 0, 0);
            }
        }
    }

}
