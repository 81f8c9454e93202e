/*
 * Loads user info through HttpCacheService off the main thread, with the progress dialog shown
 * meanwhile. params[0] is the request map. Any exception leaves the result null, and onPostExecute
 * reports that with a not-logged-in toast. A non-null result goes to showUserInfo.
 */
package com.hj.ssn.activity.user;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.bean.UserInfoForUserNameByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class UserInfoLoadTask extends
        AsyncTask<Map<String, String>, Void, UserInfoForUserNameByXml> {

    final UserInfoActivity activity;

    UserInfoLoadTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {

        activity.progressDialog.show();

    }

    @Override
    protected void onPostExecute(UserInfoForUserNameByXml result) {
        activity.progressDialog.dismiss();
        // After a retry, this hides the loading view, restores the retry button and clears the
        // flag, whether or not the load succeeded.
        if (activity.refreshing) {
            activity.loadingView.setVisibility(View.GONE);
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.refreshing = false;
        }
        // A null result covers both a thrown exception and loadObject returning nothing.
        if (result == null) {
            DialogUtil.showToast(activity, R.string.tip_usr_not_yet_login,
                    Toast.LENGTH_SHORT);
        } else {
            activity.showUserInfo(result);
        }
    }

    @Override
    protected UserInfoForUserNameByXml doInBackground(
            Map<String, String>... params) {
        UserInfoForUserNameByXml xml = null;
        try {
            HttpCacheService mCacheService = HttpCacheService.getInstance();
            // The shared cache service gets the activity as its context before loadObject runs.
            mCacheService.setContext(activity);
            xml = HttpCacheService.loadObject(MessageTextUtils.getIngListUrl(activity
                    .getString(R.string.url_user_info_mytoph)), params[0],
                    UserInfoForUserNameByXml.class, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }
}
