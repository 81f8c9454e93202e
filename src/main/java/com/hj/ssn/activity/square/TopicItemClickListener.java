/*
 * Opens the tapped hot topic through an hjss TopicActivity address built from the item's name,
 * with request code 10.
 */
package com.hj.ssn.activity.square;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.bean.ItemByXml;
import com.hj.ssn.util.DebugLog;

class TopicItemClickListener implements AdapterView.OnItemClickListener
{
	final TopicListActivity activity;

	TopicItemClickListener(TopicListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DebugLog.logInfo(TopicListActivity.logTag, "position:" + position + ",id:" + id);
		ItemByXml itemByXml = (ItemByXml) activity.topicAdapter.getItem(position);
		if (itemByXml != null)
		{
			// The item name is appended to the address as it is, without URI encoding.
			Uri uri = Uri.parse("hjss://TopicActivity/"
					+ itemByXml.getItemName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivityForResult(intent, 10);
		}
	}
}
