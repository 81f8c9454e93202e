package com.hj.ssn.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    RetryClickListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hide the retry button and show the list before reloading.
        activity.rightButton.setVisibility(View.GONE);
        activity.listContainer.setVisibility(View.VISIBLE);
        activity.refreshData();
    }

    final AllListActivity activity;
}
