/*
 * Dialog button handler that passes the shareContent string to the tab activity's shareText, then
 * stores 1 plus AppConfig.pageSize under SSN_APP, as DialogPageListener does.
 */
package com.hj.ssn.activity;

import android.content.DialogInterface;

import com.hj.ssn.R;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;

class DialogShareListener implements DialogInterface.OnClickListener {

    DialogShareListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareText(activity.getString(R.string.shareContent));
        AccountUtil.putInt("SSN_APP", 1 + AppConfig.pageSize, activity);
    }


  final MainTabActivity activity;
}
