/*
 * Starts a skin package download when a row's action button is tapped.
 */
package com.hj.ssn.activity.more;

import android.view.View;
import android.widget.Button;

import com.hj.ssn.activity.more.SkinListActivity.SkinInfo;

class SkinDownloadClickListener implements View.OnClickListener {
	final SkinListAdapter adapter;
	final SkinInfo skin;

	SkinDownloadClickListener(SkinListAdapter adapter,
			SkinInfo skin) {
		this.adapter = adapter;
		this.skin = skin;
	}

	@Override
	public void onClick(View view) {
		Button actionButton = (Button) view;
		// The button is relabelled and made unclickable before the task starts, so repeated taps
		// do not start another download of the same skin.
		actionButton.setText("下载中...");
		actionButton.setClickable(false);
		new ApkDownloadTask(adapter)
				.execute(new String[] { skin.getUrl() });
	}
}
