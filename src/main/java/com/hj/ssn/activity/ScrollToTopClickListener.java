/*
 * Scrolls TopicActivity's list straight back to its first row on click, with no animation.
 */
package com.hj.ssn.activity;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {
    final TopicActivity activity;

    ScrollToTopClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setSelection(0);
    }
}
