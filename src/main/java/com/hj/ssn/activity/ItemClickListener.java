/*
 * Opens the detail screen for a tapped row of the all-list screen, passing the row's item as the
 * serializable extra "ss" and starting it for a result with request code 4. With no current login
 * it only shows a toast.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.R;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {

    ItemClickListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DebugLog.logInfo("AllListActivity", (new StringBuilder("Msglist.setOnItemClickListener>>>")).append("position:").append(position - 1).append(",id:").append(id).toString());
        // The position is shifted down by one before reading the adapter, so list position 3 reads
        // adapter item 2; the list's first row does not map to an adapter item.
        IngBeanByXml ss = (IngBeanByXml)activity.adapter.getItem(position - 1);
        DebugLog.logInfo("AllListActivity", (new StringBuilder("view tag is ")).append(ss.toString()).toString());
        if(AppConfig.currentLogin == null)
            DialogUtil.showToast(activity, R.string.no_login_not_op, 0);
        else
        if(ss != null)
        {
            Intent intent = new Intent(activity, com.hj.ssn.activity.DetailSsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ss", ss);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 4);
        }
    }

    final AllListActivity activity;
}
