/*
 * Load-more handler for the fan or following list. It calls initNextData, then shows the footer
 * and swaps the load-more button for its progress indicator.
 */
package com.hj.ssn.activity.user;

import android.view.View;

class ResetDataClickListener implements View.OnClickListener {

    final FanOrAttentionListActivity activity;

    ResetDataClickListener(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initNextData();
        activity.footerView.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }

}
