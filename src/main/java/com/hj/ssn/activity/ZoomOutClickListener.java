/*
 * Lowers ImageActivity's zoom by 0.5 per click while it is above 1, notifies the zoom state's
 * observers so the image redraws, and then updates which zoom buttons are enabled.
 */
package com.hj.ssn.activity;

import android.view.View;

/**
 * 缩小按钮点击监听
 */
class ZoomOutClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ZoomOutClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float zoomLevel = activity.zoomState.getState().getZoom();
        // At zoom 1 or below, the click does nothing. From 1.5, one click gives 1.0 and disables
        // zoom out; from 2.5, it gives 2.0 and both buttons stay enabled.
        if (zoomLevel > 1) {
            activity.zoomState.getState().setZoom(zoomLevel - 0.5F);
            activity.zoomState.getState().notifyObservers();
            if (activity.zoomState.getState().getZoom() <= 1) {
                activity.zoomControls.setIsZoomOutEnabled(false);
            } else {
                activity.zoomControls.setIsZoomInEnabled(true);
                activity.zoomControls.setIsZoomOutEnabled(true);
            }
        }
    }
}
