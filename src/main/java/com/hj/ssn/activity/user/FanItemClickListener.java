/*
 * Passes a click on a fan or attention row to FanOrAttentionListActivity.AttentionDo, using the
 * position parsed from the clicked view's tag.
 */
package com.hj.ssn.activity.user;

import android.view.View;

import com.hj.ssn.util.DebugLog;

class FanItemClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    FanItemClickListener(UserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DebugLog.logInfo("FanOrAttentonListAdapater", "v.getTag():" + v.getTag());
        // The view's tag carries the item position as text
        FanOrAttentionListActivity activity = (FanOrAttentionListActivity) adapter.context;
        activity.AttentionDo(Integer.parseInt(v.getTag().toString()));
    }

}
