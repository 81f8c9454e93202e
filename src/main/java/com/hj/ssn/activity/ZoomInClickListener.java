/*
 * Zoom-in handler for the image screen: it raises the shared zoom state by 0.5 up to 3, notifies
 * its observers, and turns off zoom-in once 3 is reached, otherwise enabling both controls.
 */
package com.hj.ssn.activity;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {

    ZoomInClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        float zoomLevel = activity.zoomState.getState().getZoom();
        // From 2.5 one click reaches 3.0 and disables zoom-in; at 3 or above a click does nothing.
        if(zoomLevel < 3F)
        {
            activity.zoomState.getState().setZoom(zoomLevel + 0.5F);
            activity.zoomState.getState().notifyObservers();
            if(activity.zoomState.getState().getZoom() >= 3F)
                activity.zoomControls.setIsZoomInEnabled(false);
            else
            {
                activity.zoomControls.setIsZoomInEnabled(true);
                activity.zoomControls.setIsZoomOutEnabled(true);
            }
        }
    }

    final ImageActivity activity;
}
