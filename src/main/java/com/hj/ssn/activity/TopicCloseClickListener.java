/*
 * Closes the topic screen, returning the launching intent with result code 11, then plays
 * DialogUtil's exit animation after finish.
 */
package com.hj.ssn.activity;

import android.view.View;

import com.hj.ssn.util.DialogUtil;

/**
 * 点击关闭按钮
 */
class TopicCloseClickListener implements View.OnClickListener {
    final TopicActivity activity;

    TopicCloseClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(11, activity.getIntent());
        activity.finish();
        DialogUtil.playExitAnimation(activity);
    }
}
