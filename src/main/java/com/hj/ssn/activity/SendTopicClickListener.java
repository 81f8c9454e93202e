/*
 * Opens SendSuiSuiActivity for a result with request code 3, passing sendSsType 1 and a
 * SuiSuiSendBean whose text is the current topic tag wrapped in '#'. For example, tag "abc"
 * becomes "#abc#", so the new post starts out tagged with the topic.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.bean.SuiSuiSendBean;

/**
 * 主题中点击发布按钮事件
 */
class SendTopicClickListener implements View.OnClickListener {
    final TopicActivity activity;

    SendTopicClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(activity, SendSuiSuiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sendSsType", 1);
        SuiSuiSendBean sendBean = new SuiSuiSendBean();
        sendBean.setIngText("#" + activity.topicTag + "#");
        bundle.putSerializable("sendSsTypeData", sendBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 3);
    }
}
