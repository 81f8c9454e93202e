/*
 * Opens this app's store page, first through the market scheme and, if starting that intent
 * throws, through the web address of the same page.
 */
package com.hj.ssn.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreMarketClickListener implements View.OnClickListener
{
	final MoreActivity activity;

	MoreMarketClickListener(MoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			// 连接googleplay
			Uri uri = Uri.parse("market://details?id=com.hjenglish.app.dailysentence");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// market scheme, which sends control to the fallback below.
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// 连接android.com
			Uri uri = Uri
					.parse("https://market.android.com/details?id=com.hjenglish.app.dailysentence");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
