/*
 * Forwards a tap straight to refreshData on the fan or following list screen and keeps no state of
 * its own.
 */
package com.hj.ssn.activity.user;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final FanOrAttentionListActivity activity;

    RefreshClickListener(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
    }

}
