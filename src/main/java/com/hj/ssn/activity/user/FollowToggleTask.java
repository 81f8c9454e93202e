/*
 * Posts a follow or unfollow request for the viewed user off the main thread, then updates that
 * screen's attention button. params[0] is the form map, params[1] the action code and params[2]
 * the label code. doInBackground packs them with the server reply, and onPostExecute reads that
 * array.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class FollowToggleTask extends AsyncTask<Object, Void, String[]> {

    final OtherUserInfoActivity activity;

    FollowToggleTask(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(String[] result) {

        // result[0] is the action from params[1]: "1" takes the follow path and "2" the unfollow
        // path. Any other value leaves the screen untouched.
        if (result[0].equals("1")) {

            // Success needs a non-blank reply above zero, so the "-5" set when the post throws
            // falls to the failure toast.
            if (!MessageTextUtils.isBlank(result[1])
                    && Integer.parseInt(result[1]) > 0) {
                DialogUtil.showToast(activity,
                        R.string.tip_already_follow_user, Toast.LENGTH_SHORT);
                // result[2] picks the label: "1" shows text_focus_each, "2" shows text_focus_ok,
                // and any other value (no sex given) shows hasfollowed.
                if (result[2].equals("1")) {
                    activity.attentionButton.setText(R.string.text_focus_each);
                } else if (result[2].equals("2")) {
                    activity.attentionButton.setText(R.string.text_focus_ok);
                } else {
                    activity.attentionButton.setText(R.string.hasfollowed);
                }

                // The button tag mirrors the state: "2" after a follow here, "1" after an unfollow
                // below.
                activity.attentionButton.setTag("2");
                // 已关注
                activity.attentionButton.setBackgroundResource(R.drawable.not_follow_just_bg);
            } else {
                DialogUtil.showToast(activity,
                        R.string.tip_al_follow_user_fail,
                        Toast.LENGTH_SHORT);
            }

        } else if (result[0].equals("2")) {

            if (!MessageTextUtils.isBlank(result[1])
                    && Integer.parseInt(result[1]) > 0) {
                DialogUtil.showToast(activity,
                        R.string.tip_already_unfollow_user,
                        Toast.LENGTH_SHORT);
                // 取消关注
                activity.attentionButton.setBackgroundResource(R.drawable.attention_just_bg);
                activity.attentionButton.setText(R.string.text_follow);
                activity.attentionButton.setTag("1");
            } else {
                DialogUtil.showToast(activity,
                        R.string.tip_al_unfollow_user_fail,
                        Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    protected String[] doInBackground(Object... params) {
        // Slot 0 is the action, slot 1 the server reply or "-5", and slot 2 the label code.
        String res[] = new String[3];
        res[0] = (String) params[1];
        res[2] = (String) params[2];
        try {
            res[1] = HttpClient.post(
                    MessageTextUtils.getIngListUrl(activity
                            .getString(R.string.url_user_info_mytoph)),
                    (Map<String, String>) params[0]);
        } catch (Exception ex) {
            // "-5" is not above zero, so onPostExecute reports a failure instead of getting a null
            // reply.
            res[1] = "-5";
            ex.printStackTrace();
        }
        return res;
    }

}
