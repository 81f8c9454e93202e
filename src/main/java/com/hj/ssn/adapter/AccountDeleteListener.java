/*
 * Removes a saved account when its delete control is clicked. The clicked view's tag must hold the
 * LoginUser. If that user is the current login, the stored account and AppConfig.currentLogin are
 * cleared first. The user is then dropped from the adapter's list, its stored name and password
 * are blanked, the callback is told, and the list is redrawn.
 */
package com.hj.ssn.adapter;

import android.view.View;

import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.LoginUser;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;

class AccountDeleteListener implements View.OnClickListener {
    final AccountAdapter adapter;

    AccountDeleteListener(AccountAdapter accountAdapter) {
        adapter = accountAdapter;
    }

    @Override
    public void onClick(View v) {
        LoginUser lu = (LoginUser) v.getTag();
        DebugLog.logInfo("AccountAdapter", "btnDelClikc..." + lu.toString());
        Login currentLogin = AccountUtil.getLogin(adapter.context);
        if (currentLogin != null) {
            // Names are compared ignoring case.
            if (currentLogin.getUserName().equalsIgnoreCase(lu.getUserName())) {
                AccountUtil.saveAccount("", "", "", adapter.context);
                AppConfig.currentLogin = null;
            }
        }
        adapter.users.remove(lu);
        AccountUtil.clearUserName(lu.getUserId(), "", adapter.context);
        AccountUtil.clearPassword(lu.getUserId(), "", adapter.context);

        adapter.callback.deleteUserInfo(lu.getUserId());

        adapter.self.notifyDataSetChanged();
    }
}
