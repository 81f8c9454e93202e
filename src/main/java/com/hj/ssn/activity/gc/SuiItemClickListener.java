/*
 * Opens the detail screen for the tapped list item, passing the item itself as a serialized extra.
 */
package com.hj.ssn.activity.gc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.activity.DetailSsActivity;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.util.DebugLog;

class SuiItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final GCSuiListActivity activity;

	SuiItemClickListener(GCSuiListActivity params) {
		super();
		this.activity = params;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Position 0 is the pull header, so the adapter index is the position minus one. For
		// example, a tap on position 3 gives adapter item 2.
		DebugLog.logInfo("GCActivity", "Msglist.setOnItemClickListener>>>position:"
				+ (paramInt - 1) + ",id:" + paramLong);

		IngBeanByXml localServerMsgBean = (IngBeanByXml) activity.adapter
				.getItem(paramInt - 1);

		DebugLog.logInfo("GCActivity", "view tag is "
				+ localServerMsgBean.toString());
		if (localServerMsgBean != null) {
			// The item goes under the key "ss", and the detail screen starts with request code 4.
			Intent intent = new Intent(activity, DetailSsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ss", localServerMsgBean);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 4);

		}

	}
}
