/*
 * Builds a doFans request from the shown profile and the logged-in account in
 * OtherUserInfoActivity and hands it to FollowToggleTask. The button's tag chooses the action: tag
 * "1" sends type 0 plus a gender code, and tag "2" sends type 2. Any other tag sends nothing at
 * all.
 */
package com.hj.ssn.activity.user;

import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.Map;

class FollowClickListener implements View.OnClickListener {

    final OtherUserInfoActivity activity;

    FollowClickListener(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Attention button clicked.
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userid", activity.userInfo.getUserId());
            params.put("friendName", activity.userName);
            params.put("MyId", activity.login.getUserId());
            params.put("userName", activity.login.getUserName());
            params.put("loginId", MessageTextUtils.desEncryptHex(
                    activity.login.getUserId(), "LOGIN_KEY_PLACEHOLDER"));
            params.put("functionName", "doFans");
            if (v.getTag().equals("1")) {
                params.put("type", "0");
                // The second task argument repeats the tag. The third maps the profile's sex to
                // "1" for "男", "2" for "女" and "0" otherwise, so an unset sex gives "0".
                if ("男".equalsIgnoreCase(activity.userInfo.getSex())) {
                    new FollowToggleTask(activity).execute(params, "1", "1");
                } else if ("女".equalsIgnoreCase(activity.userInfo.getSex())) {
                    new FollowToggleTask(activity).execute(params, "1", "2");
                } else {
                    new FollowToggleTask(activity).execute(params, "1", "0");
                }
            } else if (v.getTag().equals("2")) {
                params.put("type", "2");
                // Tag "2" never looks at sex and always passes "0" as the third argument.
                new FollowToggleTask(activity).execute(params, "2", "0");
            }
        } catch (Exception e) {
            // No tag or no profile yet: nothing is sent, and the user is told.
            DialogUtil.showToast(activity, R.string.status_error, Toast.LENGTH_SHORT);
        }
    }
}
