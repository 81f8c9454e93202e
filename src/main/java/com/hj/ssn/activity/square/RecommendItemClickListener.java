package com.hj.ssn.activity.square;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.util.DebugLog;

class RecommendItemClickListener implements AdapterView.OnItemClickListener
{
	final RecommendMoreActivity activity;

	RecommendItemClickListener(RecommendMoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DebugLog.logInfo(RecommendMoreActivity.logTag, "position:" + position + ",id:" + id);
		// The url may hold two addresses split by "|". The limit of 2 keeps any later "|" inside
		// the second part, e.g. "a|b|c" gives "a" and "b|c".
		String[] urlArr = activity.adapter.getItem(position).getLinkUrl().split("\\|", 2);
		// If starting the first address throws, for example because nothing can open it, the
		// second address is tried where there is one; if that fails too, nothing opens.
		try
		{
			Uri uri = Uri.parse(urlArr[0]);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			Log.e("error", e.toString());
			// 第一个地址打不开时使用第二个地址
			if (urlArr.length > 1)
			{
				try
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlArr[1])));
				}
				catch (Exception e2)
				{
					Log.e("error", e2.toString());
				}
			}
		}
	}

}
