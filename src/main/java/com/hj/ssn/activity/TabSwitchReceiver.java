/*
 * Receives broadcasts for the main tab screen and, for the action
 * com.hj.ssn.activity.MainTabActivity with an indexTab extra of message or home, selects that tab
 * and checks its button. For message it also rebroadcasts the intent with its action changed to
 * com.hj.ssn.activity.MessageTabActivity. Blank or other tab names are ignored.
 */
package com.hj.ssn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

class TabSwitchReceiver extends BroadcastReceiver {

    public TabSwitchReceiver(MainTabActivity activity)
    {
        tabActivity = activity;
        receiverActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logInfo(MainTabActivity.TAG, action);
        if("com.hj.ssn.activity.MainTabActivity".equals(action))
        {
            String targetTab = intent.getStringExtra("indexTab");
            if(!MessageTextUtils.isBlank(targetTab))
                if(targetTab.equals("message"))
                {
                    tabActivity.tabHost.setCurrentTabByTag("message_tab");
                    tabActivity.tabButtons[2].setChecked(true);
                    // The received intent itself is changed and resent, so the indexTab extra goes
                    // along with it.
                    intent.setAction("com.hj.ssn.activity.MessageTabActivity");
                    tabActivity.sendBroadcast(intent);
                } else
                if(targetTab.equals("home"))
                {
                    tabActivity.tabHost.setCurrentTabByTag("home_tab");
                    tabActivity.tabButtons[0].setChecked(true);
                    return;
                }
        }
    }

    final MainTabActivity tabActivity;
    final MainTabActivity receiverActivity;
}
