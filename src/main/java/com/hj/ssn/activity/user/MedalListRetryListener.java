/*
 * Requests the next medal page through initNextData and swaps the footer's load-more button for
 * its progress indicator. MedalListLoadTask restores both when it finishes.
 */
package com.hj.ssn.activity.user;

import android.view.View;

class MedalListRetryListener implements View.OnClickListener {

    final MyMedalListActivity activity;

    MedalListRetryListener(MyMedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initNextData();
        activity.footerView.setVisibility(View.VISIBLE);
        activity.loadMoreButton.setVisibility(View.GONE);
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }

}
