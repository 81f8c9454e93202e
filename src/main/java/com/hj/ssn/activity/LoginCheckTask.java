/*
 * Checks the saved login in the background while the splash screen shows, then routes the user. A
 * nonzero numeric reply from the login post sets the current login and opens the main tabs; a
 * blank or zero reply shows an error, blanks the saved account and opens the login screen; any
 * thrown failure still opens the main tabs with the stored login, after a network toast. The
 * splash activity finishes in each of these cases.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.hj.ssn.R;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.exception.SsnException;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.util.Map;

class LoginCheckTask extends AsyncTask<Map<String, String>, Void, Integer> {

    LoginCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Map<String, String>... params) {
        Integer result = Integer.valueOf(2);
        try
        {
            // A cache set-up failure is only logged, so the login post is still attempted.
            HttpCacheService.init(activity);
        }
        catch(SsnException e)
        {
            e.printStackTrace();
        }
        try
        {
            String reply = HttpClient.post(activity.getString(R.string.login_post_url), params[0]);
            // A reply that is not a number throws NumberFormatException and ends in result 3, the
            // same as a network failure.
            if(!MessageTextUtils.isBlank(reply) && Integer.parseInt(reply) != 0)
                result = Integer.valueOf(1);
            else
                result = Integer.valueOf(2);
        }
        catch(Exception e)
        {
            result = Integer.valueOf(3);
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        Intent intent;
        switch(result.intValue())
        {
        case 1:
            intent = new Intent();
            intent.setAction("com.hj.ssn.friends.topic.start");
            activity.sendBroadcast(intent);
            AppConfig.currentLogin = activity.login;
            activity.startActivity((new Intent()).setClass(activity, com.hj.ssn.activity.MainTabActivity.class));
            break;
        case 2:
            DialogUtil.showToast(activity, R.string.login_error, 0);
            AccountUtil.saveAccount("", "", "", activity);
            activity.startActivity(new Intent(activity, LoginActivity.class));
            break;
        case 3:
            DialogUtil.showToast(activity, R.string.net_data_error, 0);
            AppConfig.currentLogin = activity.login;
            activity.startActivity((new Intent()).setClass(activity, com.hj.ssn.activity.MainTabActivity.class));
            break;
        }
        activity.finish();
    }

    final SplashActivity activity;
}
