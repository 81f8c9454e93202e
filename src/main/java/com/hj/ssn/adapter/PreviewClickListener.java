/*
 * Handles the popup's view-original button. It dismisses the popup, then starts ImageActivity with
 * the full-size URL under the "pic" extra. Request code 5 makes the result return to the adapter's
 * Activity context.
 */
package com.hj.ssn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.hj.ssn.activity.ImageActivity;

class PreviewClickListener implements View.OnClickListener {
	final IngListAdapter outer;
	final PopupWindow popup;
	final String imageUrl;

	PreviewClickListener(IngListAdapter outer, PopupWindow popup,
			String imageUrl) {
		this.outer = outer;
		this.popup = popup;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		this.popup.dismiss();
		Activity activity = (Activity) outer.context;
		Intent intent = new Intent(activity, ImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pic", imageUrl);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 5);
	}
}
