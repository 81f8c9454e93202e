/*
 * Downloads a skin package from the first URL in the background, writes it into the skin directory
 * and, if its signature matches this app's, opens the system package installer for it. Any
 * failure, whether an exception or a signature mismatch, yields null and a failure toast.
 */
package com.hj.ssn.activity.more;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask extends AsyncTask<String, Void, File> {
	final SkinListAdapter adapter;

	ApkDownloadTask(SkinListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected File doInBackground(String... urls) {
		File file = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(urls[0]);
			connection = (HttpURLConnection) url
					.openConnection();
			int length = connection.getContentLength();
			InputStream inputStream = connection.getInputStream();

			byte[] bs = null;

			// With a known content length, the bytes are copied in 512-byte chunks into an array
			// of exactly that size; a body longer than announced makes arraycopy throw, which ends
			// as a failed download.
			if (length != -1) {
				bs = new byte[length];
				byte[] buffer = new byte[512];
				int len = 0;
				int readLen = 0;
				int destPos = 0;
				int count = 0;
				while ((readLen = inputStream.read(buffer)) > 0) {
					System.arraycopy(buffer, 0, bs, destPos, readLen);
					destPos += readLen;
					count += readLen;
					int percent = (int) (((float) count / length) * 100);
					// 按10%步进记录下载进度
					if (len == 0 || percent - 10 > len) {
						len += 10;
					}
				}
			} else {
				// An unknown length (-1) falls back to reading the whole stream through
				// DialogUtil.readBytes.
				bs = DialogUtil.readBytes(inputStream);
			}
			inputStream.close();
			
			// The name keeps the last slash: a path ending in a/b.apk gives "/b.apk". A URL with
			// no slash makes substring throw, so the download fails.
			String skinName = urls[0].substring(urls[0].lastIndexOf("/"), urls[0].length());

			
			file = FileUtil.writeFile(AppConfig.skinDir,
					skinName, bs);
			// 只安装与本应用同一签名的皮肤包，传输中被替换的包删除不装
			if (!DialogUtil.hasAppSignature(adapter.context, file)) {
				file.delete();
				file = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs for both the success and the failure paths, so the connection is always
			// released.
			if (connection != null)
				connection.disconnect();
		}
		return file;
	}

	@Override
	protected void onPostExecute(File result) {
		if (result == null) {
			DialogUtil.showToast(adapter.context, "下载皮肤失败。",
					Toast.LENGTH_SHORT);
		} else {
			Uri uri = Uri.fromFile(result);
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(uri,
					"application/vnd.android.package-archive");
			adapter.context.startActivity(install);
		}
	}
}
