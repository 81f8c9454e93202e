/*
 * Adds or removes a favourite for the status shown in DetailSsActivity. doInBackground posts the
 * request map and pairs the action code with the server reply. onPostExecute runs on the UI
 * thread, shows a success or failure toast and, on success, switches the favText label, tag and
 * top icon between the favourited and unfavourited states.
 */
package com.hj.ssn.activity;

import android.os.AsyncTask;

import com.hj.ssn.R;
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
        // "-2" marks failure and stays the reply whenever the post throws, so onPostExecute treats
        // it the same as a blank reply.
        String strStatus = "-2";
        try {
            strStatus = HttpClient.post(MessageTextUtils.getIngListUrl(
                    activity.getString(R.string.friend_ss_list_url)), (Map<String, String>) params[1]);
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
        // An action code other than "1" or "2" leaves the UI untouched. A blank or "-2" reply
        // counts as failure, and any other reply string counts as success.
        if (msgs[0].equals("1")) {
            if (MessageTextUtils.isBlank(msgs[1]) || msgs[1].equals("-2")) {
                DialogUtil.showToast(activity, R.string.add_favorite_fail, 0);
            } else {

                DialogUtil.showToast(activity, R.string.add_favorite_succeed, 0);
                activity.favText.setText(R.string.itemmenu_favorite_del);
                // The tag is set to the same text as the label, so the view's tag always matches
                // what it displays.
                activity.favText.setTag(activity.getText(R.string.itemmenu_favorite_del));
                activity.favText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.detail_faved, 0, 0);
            }
        } else if (msgs[0].equals("2")) {
            if (MessageTextUtils.isBlank(msgs[1]) || msgs[1].equals("-2")) {
                DialogUtil.showToast(activity, R.string.del_favorite_fail,
                        0);
            } else {
                DialogUtil.showToast(activity, R.string.del_favorite_succeed, 0);
                activity.favText.setText(R.string.itemmenu_favorite);
                activity.favText.setTag(activity.getText(R.string.itemmenu_favorite));
                activity.favText.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.detail_unfaved, 0, 0);
            }
        }
    }

}
