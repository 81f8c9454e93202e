/*
 * Switches the main tab host when one of five tab buttons becomes checked, matching the button by
 * identity against tabButtons[0] to tabButtons[4]. For the match it logs an analytics event,
 * selects the tab by tag and saves that tab's short name as the last tab for the current user.
 * Unchecked events are ignored, so each switch is handled once, for the button being checked.
 */
package com.hj.ssn.activity;

import android.widget.CompoundButton;

import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.mobclick.android.MobclickAgent;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

    TabCheckedListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
        {
            DebugLog.logDebug(MainTabActivity.TAG, (new StringBuilder("current tab is :")).append(buttonView.getTag()).append(" checked is :").append(isChecked).toString());
            // A button not among tabButtons falls through every branch and changes nothing.
            if(activity.tabButtons[0] == buttonView)
            {
                MobclickAgent.onEvent(activity, "shouye");
                activity.tabHost.setCurrentTabByTag("home_tab");
                // AppConfig.currentLogin must be set here; with a null login the save throws once
                // the tab has been selected.
                AccountUtil.saveLastTab(AppConfig.currentLogin.getUserId(), "home", activity);
            } else
            if(activity.tabButtons[1] == buttonView)
            {
                MobclickAgent.onEvent(activity, "tuwenji");
                activity.tabHost.setCurrentTabByTag("essence_tab");
                AccountUtil.saveLastTab(AppConfig.currentLogin.getUserId(), "essence", activity);
            } else
            if(activity.tabButtons[2] == buttonView)
            {
                MobclickAgent.onEvent(activity, "guangchang");
                activity.tabHost.setCurrentTabByTag("message_tab");
                AccountUtil.saveLastTab(AppConfig.currentLogin.getUserId(), "message", activity);
            } else
            if(activity.tabButtons[3] == buttonView)
            {
                MobclickAgent.onEvent(activity, "ziliao");
                activity.tabHost.setCurrentTabByTag("userinfo_tab");
                AccountUtil.saveLastTab(AppConfig.currentLogin.getUserId(), "userinfo", activity);
            } else
            if(activity.tabButtons[4] == buttonView)
            {
                MobclickAgent.onEvent(activity, "gengduo");
                activity.tabHost.setCurrentTabByTag("more_tab");
                AccountUtil.saveLastTab(AppConfig.currentLogin.getUserId(), "more", activity);
            }
        }
    }

    final MainTabActivity activity;
}
