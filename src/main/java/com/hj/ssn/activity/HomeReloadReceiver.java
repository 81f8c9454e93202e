package com.hj.ssn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

/**
 * Reloads the home list when the UPDATEHOME broadcast arrives, switching to tab 2.
 */
class HomeReloadReceiver extends BroadcastReceiver {
    
    final HomeListActivity homeListActivity;

    public HomeReloadReceiver(HomeListActivity homeListActivity)
    {
        this.homeListActivity = homeListActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        String intentAction = intent.getAction();
        DebugLog.logInfo("HomeListActivity",intentAction + "自动刷新@我的碎碎");
        if(!MessageTextUtils.isBlank(intentAction) && "com.hj.ssn.action.reload.UPDATEHOME".equals(intentAction)){
            DebugLog.logInfo("HomeListActivity",intentAction);
            // The current tab is saved in previousTab so HomeRefreshTask can switch back to it if
            // tab 2 returns an empty first page.
            HomeListActivity.previousTab = HomeListActivity.currentTab;
            HomeListActivity.currentTab = 2;
            homeListActivity.refresh();
        }
    }

}
