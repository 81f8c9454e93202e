/*
 * Dialog button handler that stores 1 plus AppConfig.pageSize under the key SSN_APP, whichever
 * button id arrives; DialogShareListener writes the same value.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;

class DialogPageListener implements DialogInterface.OnClickListener {

    DialogPageListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AccountUtil.putInt("SSN_APP", 1 + AppConfig.pageSize, activity);
    }

    final MainTabActivity activity;
}
