/*
 * Hides ImageActivity's zoom controls when message 1 arrives, but only while they are enabled and
 * currently shown; any other message goes straight to the base Handler.
 */
package com.hj.ssn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息时隐藏缩放控制条
 */
class ZoomHideHandler extends Handler {
    final ImageActivity activity;

    ZoomHideHandler(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The isShown check skips hide when the controls are already off screen.
                if (activity.zoomControls.isEnabled() && activity.zoomControls.isShown()) {
                    activity.zoomControls.hide();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
