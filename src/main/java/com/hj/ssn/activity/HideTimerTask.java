/*
 * Timer task that sends a message with what set to 1 to the image activity's hideHandler, so the
 * handling runs on that handler's thread, not the timer's.
 */
package com.hj.ssn.activity;

import android.os.Message;

import java.util.TimerTask;

class HideTimerTask extends TimerTask {

    HideTimerTask(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.hideHandler.obtainMessage();
        message.what = 1;
        activity.hideHandler.sendMessage(message);
    }

    final ImageActivity activity;
}
