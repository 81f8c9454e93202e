/*
 * Dialog button handler that stores 1 under the key SSN_APP in the account preferences, whichever
 * button id arrives.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

import com.hj.ssn.util.AccountUtil;

class DialogAccountListener implements DialogInterface.OnClickListener {

    DialogAccountListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AccountUtil.putInt("SSN_APP", 1, activity);
    }

    final MainTabActivity activity;
}
