package com.hj.ssn.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    RetryClickListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 8 is GONE and 0 is VISIBLE: hide the retry button and show the list before reloading.
        activity.rightButton.setVisibility(8);
        activity.listContainer.setVisibility(0);
        activity.refreshData();
    }

    final AllListActivity activity;
}
