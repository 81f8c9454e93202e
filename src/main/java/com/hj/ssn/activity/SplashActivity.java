/*
 * Launch screen that, on every resume, first sends a login statistics record when a network is
 * available. It then either checks the saved account through LoginCheckTask or, when no account is
 * saved, holds the splash for two seconds before SplashAnimationListener takes over. The activity
 * registers itself with DialogUtil on create and removes itself on destroy.
 */
package com.hj.ssn.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.hj.ssn.R;
import com.hj.ssn.bean.Login;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.http.NetworkChecker;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DialogUtil;
import com.mobclick.android.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * splash界面
 */
public class SplashActivity extends BaseActivity {

    private View splashView;

    /**
     * 停留两秒后执行后续动作
     */
    private void startSplashAnimation() {
        // An alpha change from 1 to 1 leaves the view unchanged, so the animation serves only as a
        // 2000 ms timer whose end is handled by SplashAnimationListener.
        AlphaAnimation dismissAnimation = new AlphaAnimation(1, 1);
        dismissAnimation.setDuration(2000);
        splashView.startAnimation(dismissAnimation);
        dismissAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    /**
     * The saved account is read in onResume and is null when none is stored; that null check
     * decides between the login check and the plain splash.
     */
    Login login;

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this);
        setContentView(R.layout.splash);
        splashView = findViewById(R.id.splash_layout_id);
        DialogUtil.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        DialogUtil.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is read again on every resume, so each return to this screen repeats the
        // statistics report and the login check.
        login = AccountUtil.getLogin(this);
        if (NetworkChecker.isNetworkAvailable(this)) {
            Map<String, String> loginStatisticsParameterMap = new HashMap<String, String>();
            // Without a saved account, both user fields are sent as empty strings. nettype is "1"
            // on Wi-Fi and "2" otherwise.
            loginStatisticsParameterMap.put("userid", login == null ? "" : login.getUserId());
            loginStatisticsParameterMap.put("user", login == null ? "" : login.getUserName());
            loginStatisticsParameterMap.put("apptype", "2");
            loginStatisticsParameterMap.put("phonename", DialogUtil.getPhoneName());
            loginStatisticsParameterMap.put("ostype", "1");
            loginStatisticsParameterMap.put("source", "android_ing");
            loginStatisticsParameterMap.put("nettype", NetworkChecker.isWifi(this) ? "1" : "2");
            loginStatisticsParameterMap.put("mac", DialogUtil.getMacAddress(getApplicationContext()));
            new LoginStatisticsTask(this).execute(loginStatisticsParameterMap);
        }

        FriendTopicStore friendTopicDbHelper = new FriendTopicStore(this);
        friendTopicDbHelper.close();
        if (null != login) {
            Map<String, String> parameterMap = new HashMap<String, String>();
            parameterMap.put("UserName", login.getUserName());
            parameterMap.put("Pwd", login.getUserPwd());
            // The stored user name and password go under "UserName" and "Pwd". The splash timer is
            // not started on this path.
            new LoginCheckTask(this).execute(parameterMap);
        } else {
            startSplashAnimation();
        }
    }
}
