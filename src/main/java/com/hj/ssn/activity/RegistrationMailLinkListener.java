/*
 * Opens the webmail site that matches the domain of the address typed in emailEdit. Any domain not
 * in the list gets a toast asking the user to activate on the web instead.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RegistrationMailLinkListener implements View.OnClickListener {
	final RegistrationActivity activity;

	RegistrationMailLinkListener(RegistrationActivity pActivity) {
		this.activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		String mailLink = null;
		String email = activity.emailEdit.getText().toString();
		if (email.indexOf("@qq.") != -1) {
			mailLink = "http://mail.qq.com";
		} else if (email.indexOf("@126.") != -1) {
			mailLink = "http://mail.126.com";
		} else if (email.indexOf("@163.") != -1) {
			mailLink = "http://mail.163.com";
		} else if (email.indexOf("@gmail.") != -1) {
			mailLink = "http://mail.google.com";
		} else if (email.indexOf("@sina.") != -1) {
			mailLink = "http://mail.sina.com.cn";
		} else if (email.indexOf("@yahoo.") != -1) {
			mailLink = "http://mail.cn.yahoo.com";
		} else if (email.indexOf("@hotmail.") != -1
				|| email.indexOf("@live.") != -1) {
			mailLink = "http://mail.live.com";
		}
		if (mailLink == null) {
			Toast.makeText(activity.getBaseContext(), "请到网页端激活。",
					Toast.LENGTH_SHORT).show();
		} else {
			Uri uri = Uri.parse(mailLink);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		}
	}
}
