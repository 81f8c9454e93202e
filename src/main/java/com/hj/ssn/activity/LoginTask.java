/*
 * Logs in by posting the form fields to the login URL and, on success, stores the account and
 * moves on. doInBackground returns the reply as an integer string, or "-1". onPostExecute treats a
 * positive number as the user id, 0 as a wrong account and -1 as failure. On success it stores the
 * user and account, reloads AppConfig.currentLogin and broadcasts the friends-topic start action.
 * It then finishes all activities through DialogUtil, hides the keyboard and hands the
 * MainTabActivity intent to GuideController.
 */
package com.hj.ssn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;

import com.hj.ssn.R;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.MessageTextUtils;
import com.hj.ssnfinal.view.GuideController;

import java.util.Map;

class LoginTask extends AsyncTask<Map<String, String>, Void, String> {

    final LoginActivity loginActivity;
    
    LoginTask(LoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }
    
    @Override
    protected void onPreExecute() {
        
        loginActivity.progressDialog.show();
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        // -1 also stands for a local failure, so an exception, or a reply that is no number such
        // as an error page, shows the same toast as a server reply of -1.
        String userID = "-1";
        try {
            // Parsing and formatting again normalises the reply. For example, "007" becomes "7",
            // while "abc" throws and leaves "-1".
            userID = String.valueOf(Integer.parseInt(HttpClient.post(loginActivity.getString(R.string.loginUrl), params[0])));
        } catch (Exception e) {
            userID = "-1";
            e.printStackTrace();
        }

        return userID;
    }

    @Override
    protected void onPostExecute(String result) {

        loginActivity.progressDialog.dismiss();
        if (MessageTextUtils.isBlank(result)) {
            DialogUtil.showToast(loginActivity, R.string.loginFail, 0);
        } else {
            // A negative reply other than -1, for example -3, matches none of the branches and
            // shows nothing.
            if (Integer.parseInt(result) > 0) {
                // The store is opened here and closed once the user row has been written.
                FriendTopicStore friendTopicStore = new FriendTopicStore(loginActivity);
                LoginUser user = new LoginUser();
                user.setUserId(result.toString());
                user.setUserName(loginActivity.userName);
                user.setUserPwd(loginActivity.userPwd);
                // An already stored user id is updated, and any other is saved as new.
                if (friendTopicStore.haveUserInfo(result)) {
                    friendTopicStore.updateUserInfo(user);
                } else {
                    friendTopicStore.saveUserInfo(user);
                }
                friendTopicStore.close();
                //保存登录状态
                AccountUtil.saveAccount(loginActivity.userName, loginActivity.userPwd, result, loginActivity);
                //更新当前登录信息
                AppConfig.currentLogin = AccountUtil.getLogin(loginActivity);
                //启动广播
                Intent startCollect = new Intent();
                startCollect.setAction("com.hj.ssn.friends.topic.start");
                loginActivity.sendBroadcast(startCollect);

                DialogUtil.finishAll();
                InputMethodManager imm = (InputMethodManager)loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(loginActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                Intent intent=new Intent();
                intent.setClass(loginActivity, MainTabActivity.class);
                new GuideController(loginActivity,intent,2);
            } else if (Integer.parseInt(result) == -1) {
                DialogUtil.showToast(loginActivity, R.string.loginFail, 0);
            } else if (Integer.parseInt(result) == 0) {
                DialogUtil.showToast(loginActivity, R.string.errorAccount, 0);
            }
        }

    }
}
