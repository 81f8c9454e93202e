/*
 * Opens the downloaded skin APK at apkPath with an ACTION_VIEW intent typed as an Android package,
 * so the system package installer handles it. The adapter's context starts the intent.
 */
package com.hj.ssn.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * 安装已下载的皮肤APK
 */
class SkinInstallClickListener implements View.OnClickListener {
	final SkinListAdapter adapter;
	final String apkPath;

	SkinInstallClickListener(SkinListAdapter adapter, String apkPath) {
		this.adapter = adapter;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(View view) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		adapter.context.startActivity(install);
	}
}
