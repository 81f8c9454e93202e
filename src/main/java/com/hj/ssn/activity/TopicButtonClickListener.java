/*
 * Hides the topic button, shows the topic container and reloads the topic list from page 1 through
 * refresh.
 */
package com.hj.ssn.activity;

import android.view.View;

class TopicButtonClickListener implements View.OnClickListener {
    final TopicActivity activity;

    TopicButtonClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    /**
     * 主题按钮点击事件
     */
    @Override
    public void onClick(View v) {
        activity.topicButton.setVisibility(View.GONE);
        activity.topicContainer.setVisibility(View.VISIBLE);
        activity.refresh();
    }
}
