/*
 * Handles a tap on the all-list "load more" control. It asks the activity for the next data, hides
 * the button, and shows the footer with its progress indicator.
 */
package com.hj.ssn.activity;

import android.view.View;

class AllListMoreClickListener implements View.OnClickListener {

    final AllListActivity allListActivity;

    AllListMoreClickListener(AllListActivity allListActivity) {
        this.allListActivity = allListActivity;
    }

    @Override
    public void onClick(View v) {
        allListActivity.initNextData();
        allListActivity.footerView.setVisibility(View.VISIBLE);
        allListActivity.loadMoreButton.setVisibility(View.GONE);
        allListActivity.footerProgress.setVisibility(View.VISIBLE);
    }

}
