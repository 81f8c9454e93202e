/*
 * Handles taps in the home tab popup list. Position 4 opens MsgCommentActivity for a result with
 * request code 4; any other position becomes the current tab and reloads the list. The popup is
 * dismissed in both cases.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HomeListItemClickListener implements AdapterView.OnItemClickListener {
    final HomeListActivity activity;

    HomeListItemClickListener(HomeListActivity activity) {
        this.activity = activity;
    }
/**
 * 列表点击事件监听器
 */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 4) {
            Intent i = new Intent(activity, MsgCommentActivity.class);
            activity.startActivityForResult(i, 4);
        } else {
            // previousTab must be saved before currentTab is overwritten, otherwise the tab being
            // left is lost.
            HomeListActivity.previousTab = HomeListActivity.currentTab;
            HomeListActivity.currentTab = position;
            activity.refresh();
        }
        if (activity.popup != null) {
            activity.popup.dismiss();
        }
    }
}
