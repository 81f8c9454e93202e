/*
 * Downloads an update package on a worker thread and reports progress in the
 * DetectionSoftUpdateService notification. Every callback republishes that notification under id
 * 10005, so the same entry is updated in place. doInBackground reads the whole body into memory
 * and writes it under AppConfig.baseDir, keeping it only if DialogUtil.hasAppSignature accepts it.
 * onPostExecute then either toasts a failure, or turns the notification into an install shortcut,
 * opens the installer and broadcasts the update stop action so the service is shut down.
 */
package com.hj.ssn.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Integer, File>{
	/**
	 * Owning service; its notification and notificationManager fields must already be set by its
	 * onCreate before this task runs.
	 */
	final DetectionSoftUpdateService service;
	ApkDownloadTask(DetectionSoftUpdateService pService){
		service = pService;
	}

	@Override
	protected File doInBackground(String... params) {
		File resultFile = null;
		String apkUrl = params[0];
		HttpURLConnection conn = null;
		try {
			URL url = new URL(apkUrl);
			conn = (HttpURLConnection) url.openConnection();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			byte[] bs = null;
			// With a known length the body goes into a buffer of exactly that size and progress
			// can be reported; with an unknown length (-1) it is read in one go with no progress
			// updates.
			if (length != -1) {
				int percentFull = 0;
				int lastPercent = 0;
				int currentProgress = 0;
				bs = new byte[length];
				byte[] buffer = new byte[512];
				int readLen = 0;
				// calc current progress
				while ((readLen = is.read(buffer)) > 0) {	
					System.arraycopy(buffer, 0, bs, currentProgress, readLen);
					currentProgress += readLen;
					// Example for length 10000 and 512-byte reads: the first read gives 5%, which
					// is published because lastPercent is 0, and lastPercent becomes 10; later
					// reports follow at 25% (lastPercent 20) and 35% (lastPercent 30), so roughly
					// one update per ten percent.
					percentFull = (int) (((float) currentProgress / length) * 100);
					// should update
					if (lastPercent == 0
							|| percentFull - 10 > lastPercent) {
						lastPercent += 10;
						publishProgress(percentFull);
					}
				}
			} else {
				bs = DialogUtil.readBytes(is);
			}
			is.close();
			try {
				new File(AppConfig.baseDir).mkdirs();
			} catch (Exception e) {
			}
			resultFile = FileUtil.writeFile(AppConfig.baseDir, "hjss_ing.apk", bs);
			// A file that fails the signature check is deleted and treated like a failed download,
			// so onPostExecute shows the failure toast.
			if (resultFile != null && !DialogUtil.hasAppSignature(service, resultFile)) {
				resultFile.delete();
				resultFile = null;
			}
		} catch (Exception e) {
			// Any exception ends in a null result instead of propagating, and onPostExecute
			// reports that null as a failed download.
			resultFile = null;
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return resultFile;	
	}

	@Override
	protected void onPostExecute(File result) {
		if(result==null){ // error
			DialogUtil.showToast(service, service.getString(R.string.note_apk_down_fail), Toast.LENGTH_SHORT);
			return;
		}
		Uri uri = Uri.fromFile(result);
		Intent resultIntent = new Intent(Intent.ACTION_VIEW);
		resultIntent.setDataAndType(uri, "application/vnd.android.package-archive");
		service.notification.vibrate = new long[]{80,80};
		service.notification.flags = Notification.FLAG_AUTO_CANCEL;
		service.notification.defaults =  Notification.DEFAULT_SOUND;
		service.notification.contentIntent = PendingIntent.getActivity(service, 0, resultIntent, 0);
		service.notification.contentView.setViewVisibility(R.id.progress_row, View.GONE);
		service.notification.contentView.setTextViewText(R.id.progress_text, service.getString(R.string.note_apk_down_ok));
		service.notificationManager.notify(10005, service.notification);
		//自动触发安装
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(resultIntent);
		//发个结束消息
		Intent stopIntent = new Intent();
		stopIntent.setAction("com.hj.ssn.detection.soft.update.stop");
		service.sendBroadcast(stopIntent);
		//提示消息
		DialogUtil.showToast(service, service.getString(R.string.note_apk_down_ok), Toast.LENGTH_SHORT);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// the percent of downloaded 
		service.notification.contentView.setProgressBar(R.id.progress, 100, values[0], false);
		service.notification.contentView.setTextViewText(R.id.progress_text, values[0]+ "%");
		service.notificationManager.notify(10005, service.notification);
	}

	@Override
	protected void onPreExecute() {
		// first set 0
		service.notification
				.contentView.setProgressBar(R.id.progress, 100, 0, false);
		service.notification.contentView.setTextViewText(R.id.progress_text, "0%");
		service.notificationManager.notify(10005, service.notification);
	}

}
