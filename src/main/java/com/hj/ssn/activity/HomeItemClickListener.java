/*
 * Opens the detail screen for a tapped home list item. It passes the item as a serializable "ss"
 * extra and starts DetailSsActivity for a result with request code 4.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.DebugLog;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    
    final HomeListActivity homeListActivity;
    
    HomeItemClickListener(HomeListActivity activity)
    {
        this.homeListActivity = activity;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

        DebugLog.logInfo("HomeListActivity","Msglist.setOnItemClickListener>>>" + "position:" + (position - 1) + ",id:" + id);
        
        // The adapter index is the row position minus one, so tapped row 1 reads item 0.
        IngBeanByXml ssBean = (IngBeanByXml) homeListActivity.listAdapter.getItem(position - 1);
        DebugLog.logInfo("HomeListActivity", "view tag is " + ssBean.toString());
        if (ssBean != null) {
            Intent intent = new Intent(homeListActivity, DetailSsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ss", ssBean);
            intent.putExtras(bundle);
            homeListActivity.startActivityForResult(intent, 4);
        }
    }
}
