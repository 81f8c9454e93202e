package com.hj.ssn.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.UserFansOrAByXml;
import com.hj.ssn.util.DebugLog;

class UserItemClickListener implements AdapterView.OnItemClickListener {

    final FanOrAttentionListActivity activity;

    UserItemClickListener(FanOrAttentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        DebugLog.logInfo("FanOrAttentionListActivity",
                "Msglist.setOnItemClickListener>>>position:" + position
                + ",id:" + id);

        // position comes straight from the ListView and indexes the adapter's list.
        final UserFansOrAByXml data = (UserFansOrAByXml) activity.adapter.getItem(position);

        // A null row is skipped, so no intent is started for it.
        if (data != null) {
            final Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
                    + data.getUserName());
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivityForResult(intent, 10);
        }
    }
}
