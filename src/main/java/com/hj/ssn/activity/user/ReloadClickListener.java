/*
 * Retry handler for the user info screen: it swaps the retry button for the loading view, then
 * calls reload.
 */
package com.hj.ssn.activity.user;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    ReloadClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryButton.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        // UserInfoLoadTask swaps these views back when activity.refreshing is set.
        activity.reload();
    }
}
