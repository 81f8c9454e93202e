/*
 * Background job that clears the whole file cache once it passes 60 MB, then deletes a fixed
 * .hjssn/files directory beside the app's data directory.
 */
package com.hj.ssn.cache;

import android.os.AsyncTask;

import com.hj.ssn.util.FileUtil;

import java.io.File;

class CacheCleanTask extends AsyncTask<Void, Void, Void> {

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (StoragePaths.filesPath != null
					&& new File(StoragePaths.filesPath).exists()) {

				// 60 * 1024 * 1024 = 62,914,560 bytes.
				float MAX_DIR_SIZE = 60 * 1024 * 1024;
				if (FileUtil.getDirSize(new File(StoragePaths.filesPath)) > MAX_DIR_SIZE) {
					HttpCacheService.clearCache(null);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// This is its own try block, so a failure in the size check still lets this deletion run.
		try {
			String path = HttpCacheService.appContext
					.getFilesDir().getAbsolutePath();
			// Drops the trailing "files", e.g. "/data/data/app/files" becomes "/data/data/app/".
			String oldStr = path.substring(0, path.length() - 5);
			File oldFile = new File(oldStr + ".hjssn/files");
			FileUtil.deleteDir(oldFile);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
