/*
 * Hosts the update download. onCreate builds a custom-layout notification under id 10005 whose tap
 * brings MainTabActivity forward. Each start request first checks that external storage is mounted
 * and that an apkUrl extra is present, then runs a new ApkDownloadTask that fills in that
 * notification. A failed check only shows a toast and leaves the service running; the service is
 * stopped from outside by the update stop broadcast.
 */
package com.hj.ssn.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

public class DetectionSoftUpdateService extends Service {
	/**
	 * Shared with ApkDownloadTask, which writes progress and final state into this object; null
	 * until onCreate runs.
	 */
	Notification notification;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.contentView = new RemoteViews(getPackageName(),R.layout.hjss_detection_notification);
		notification.icon = R.drawable.hjss_notify_icon_1;
		// click
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notification.contentIntent = PendingIntent.getActivity(this, 0, intent,0);
		notificationManager.notify(10005, notification);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		//检查SD卡
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			DialogUtil.showToast(this, R.string.note_not_sdcard, Toast.LENGTH_LONG);
			return;
		}
		
		// A sticky restart after the process was killed brings no intent
		String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
		DebugLog.logInfo("DetectionSoftUpdateService", apkUrl);
		//检查地址
		if(MessageTextUtils.isBlank(apkUrl) ){
			DialogUtil.showToast(this, R.string.note_apk_down_fail, Toast.LENGTH_SHORT);
			return;
		}
		
		ApkDownloadTask apkDownloadTask = new ApkDownloadTask(this);
		apkDownloadTask.execute(new String[]{apkUrl});
		super.onStart(intent, startId);
	}

}
