/*
 * Shows the activity's filter popup for the tapped view, then reports the open state to the
 * activity through changPopState(true).
 */
package com.hj.ssn.activity.user;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {

    final FanOrAttentionListActivity activity;

    ShowPopupClickListener(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPopup.show(v);
        activity.changPopState(true);
    }

}
