/*
 * Shows SendSuiSuiActivity's friend panel when it is not visible and hides it with GONE otherwise,
 * so repeated clicks alternate.
 */
package com.hj.ssn.activity;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final SendSuiSuiActivity activity;

    ToggleVisibilityClickListener(SendSuiSuiActivity activity) {
        this.activity = activity;
    }

    /**
     * 切换好友面板的显示
     */
    @Override
    public void onClick(View v) {
        // INVISIBLE also counts as hidden, so a single click from that state makes the panel
        // visible.
        if (activity.friendPanel.getVisibility() != View.VISIBLE) {
            activity.friendPanel.setVisibility(View.VISIBLE);

        } else {
            activity.friendPanel.setVisibility(View.GONE);
        }
    }
}
