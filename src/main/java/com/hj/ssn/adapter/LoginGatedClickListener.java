/*
 * Opens the user profile for its stored item through IngListAdapter, but only when
 * AppConfig.currentLogin is set; otherwise the click does nothing.
 */
package com.hj.ssn.adapter;

import android.view.View;

import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.AppConfig;

class LoginGatedClickListener implements View.OnClickListener {
    final  IngListAdapter listener;
    IngBeanByXml item;

    public LoginGatedClickListener(IngListAdapter listener, IngBeanByXml item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.currentLogin != null) {
            listener.openUserProfile(item);
        }
    }
}
