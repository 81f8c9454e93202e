/*
 * A clickable text span that opens its URL with an ACTION_VIEW intent, so the system picks the
 * handler for the URL's scheme.
 */
package com.hj.ssn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 点击时打开链接 (hjss://... 或网址)
 */
public class URLSpan extends ClickableSpan {
	private final String url;
	private final Context context;

	public URLSpan(String url, Context context) {
		this.url = url;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that isn't an activity needs a new task, or
			// startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
