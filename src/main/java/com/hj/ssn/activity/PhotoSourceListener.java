package com.hj.ssn.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.hj.ssn.util.AppConfig;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
	final ImageChooserListener host;

	PhotoSourceListener(ImageChooserListener pListener) {
		host = pListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = null;
		if (which == 1) {
			// 拍照
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				File dir = new File(AppConfig.dataDir);
				dir.mkdirs();
			} catch (Exception e) {
				// ignore
			}
			StringBuilder sb = new StringBuilder(AppConfig.dataDir);
			host.activity.cameraFilePath = SystemClock.currentThreadTimeMillis()
					+ ".jpg";
			sb.append("/" + host.activity.cameraFilePath);
			host.activity.cameraFile = new File(sb.toString());
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(host.activity.cameraFile));
			host.activity.startActivityForResult(intent, 1);
		} else {
			// 从相册选择一张照片
			Uri pickUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
			intent = new Intent(Intent.ACTION_PICK, pickUri);
			host.activity.startActivityForResult(intent, 2);
		}
	}
}
