/*
 * Opens DetailSsActivity for the tapped post, passing the IngBeanByXml from the adapter as the
 * serializable "ss" extra and expecting a result with request code 4.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.DebugLog;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicActivity activity;

    TopicItemClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.logInfo("TopicActivity", "Msglist.setOnItemClickListener>>>position:" + position + ",id:" + id);

        // 取出该item对应的动弹
        IngBeanByXml statusEntity = (IngBeanByXml) activity.adapter.getItem(position);
        DebugLog.logInfo("TopicActivity", "view tag is " + statusEntity.toString());
        if (statusEntity != null) {
            Intent intent = new Intent(activity, DetailSsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ss", statusEntity);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 4);
        }
    }
}
