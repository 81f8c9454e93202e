/*
 * Posts a follow or unfollow request for one row of the fan or following list off the main thread,
 * with the activity's progress dialog shown meanwhile. doInBackground returns the caller's action
 * code and the server reply, or "-5" when the post throws. onPostExecute then changes that row's
 * friendType and invalidates the adapter so the row's button is redrawn.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.UserFansOrAByXml;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class ToggleFollowTask extends AsyncTask<Object, Void, String[]> {

    /**
     * The row is looked up again by this index after the request, so the same index must still
     * name the same user when the task finishes.
     */
    private int position;
    final FanOrAttentionListActivity activity;

    public ToggleFollowTask(FanOrAttentionListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {

        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(String[] result) {
        activity.progressDialog.dismiss();

        final UserFansOrAByXml fanOrAttentionByXml = ((UserFansOrAByXml) activity.adapter
                .getItem(position));
        // Action "0" takes the follow path, and any other value is treated as unfollow. Follow
        // success sets friendType "-2", which UserListAdapter draws as followed. Unfollow success
        // sets "0", drawn as the follow button.
        if (result[0].equals("0")) {
            // A reply of "-5" or any non-positive value shows the failure toast and leaves the row
            // unchanged.
            if (!MessageTextUtils.isBlank(result[1])
                    && Integer.parseInt(result[1]) > 0) {
                DialogUtil.showToast(activity,
                        R.string.tip_already_follow_user,
                        Toast.LENGTH_SHORT);
                fanOrAttentionByXml.setFriendType("-2");
                activity.adapter.notifyDataSetInvalidated();
            } else {
                DialogUtil.showToast(activity,
                        R.string.tip_al_follow_user_fail,
                        Toast.LENGTH_SHORT);
            }

        } else {

            if (!MessageTextUtils.isBlank(result[1])
                    && Integer.parseInt(result[1]) > 0) {
                DialogUtil.showToast(activity,
                        R.string.tip_already_unfollow_user, Toast.LENGTH_SHORT);
                fanOrAttentionByXml.setFriendType("0");
                activity.adapter.notifyDataSetInvalidated();
            } else {
                DialogUtil.showToast(activity,
                        R.string.tip_al_unfollow_user_fail,
                        Toast.LENGTH_SHORT);
            }
        }


    }

    @Override
    protected String[] doInBackground(Object... params) {
        // Slot 0 holds the action and slot 1 the server reply.
        String res[] = new String[2];
        res[0] = (String) params[1];
        try {
            res[1] = HttpClient.post(
                    MessageTextUtils.getIngListUrl(activity
                            .getString(R.string.url_user_info_mytoph)),
                    (Map<String, String>) params[0]);
        } catch (Exception ex) {
            res[1] = "-5";
            ex.printStackTrace();
        }
        return res;
    }

}
