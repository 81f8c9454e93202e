/*
 * Opens the author's profile with request code 10. It fires an ACTION_VIEW intent on the hjss
 * scheme URI that ends with the author's user name, and whichever activity handles that scheme
 * receives it.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.hj.ssn.util.DebugLog;

class DetailViewProfileListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailViewProfileListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public void onClick(View v) {
		DebugLog.logInfo(
		 		"DetailSsActivity", "查看个人信息" );
			Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
					+ activity.ingBean
							.getUser().getUserName());
			Intent intent = new Intent(
					Intent.ACTION_VIEW, uri);
			activity.startActivityForResult(intent, 10);
	}
}
