/*
 * Fetches another user's profile for OtherUserInfoActivity while a progress dialog is shown. A
 * thrown error becomes a null result and only a load-error toast. A response with a null user id
 * or id "0" counts as an unknown user: a toast is shown and the screen closes. Otherwise
 * bindUserInfo fills the screen.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.UserInfoForUserNameByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class OtherUserInfoLoadTask extends
        AsyncTask<Map<String, String>, Void, UserInfoForUserNameByXml> {

    final OtherUserInfoActivity activity;

    OtherUserInfoLoadTask(OtherUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserInfoForUserNameByXml doInBackground(
            Map<String, String>... params) {
        UserInfoForUserNameByXml userInfo = null;
        try {
            HttpCacheService.getInstance().setContext(activity);
            // Uses loadObject rather than fetchObject and keeps no failure flag, so a null result
            // stands for every kind of error.
            userInfo = HttpCacheService.loadObject(
                    MessageTextUtils.getIngListUrl(activity
                            .getString(R.string.httpapikey)),
                    params[0], UserInfoForUserNameByXml.class, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    protected void onPostExecute(UserInfoForUserNameByXml result) {
        activity.progressDialog.dismiss();
        if (result == null) {
            DialogUtil.showToast(activity, R.string.messagetips_loaderror,
                    Toast.LENGTH_SHORT);
            return;
        } else {
            if ((result.getUserId() != null)
                    && (!result.getUserId().equals("0"))) {
                activity.bindUserInfo(result);
            } else {
                Toast.makeText(activity.getApplication(), "没有此用户。",
                        Toast.LENGTH_SHORT).show();
                activity.finish();
                DialogUtil.playExitAnimation(activity);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog shown here is dismissed first thing in onPostExecute, whatever the result.
        activity.progressDialog.show();
    }

}
