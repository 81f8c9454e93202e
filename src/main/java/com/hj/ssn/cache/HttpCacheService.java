/*
 * Static entry point for cached network access: it sets the shared StoragePaths directories, keeps
 * an application Context and hands each request to a fresh FileFetcher. init must run first.
 * fetchObject and loadObject rebuild the paths when the root is blank, but getFilePath, getBitmap
 * and getDrawable rely on the paths already being set. Images are always requested with type 2,
 * the images directory.
 */
package com.hj.ssn.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.hj.ssn.exception.ExceptionType;
import com.hj.ssn.exception.SsnException;
import com.hj.ssn.http.NetworkChecker;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.FileUtil;
import com.hj.ssn.util.MessageTextUtils;

import java.io.File;
import java.util.Map;

public class HttpCacheService {

	private static HttpCacheService INSTANCE = new HttpCacheService();

	private boolean cacheEnabled;
	/**
	 * Package-visible so CacheCleanTask can read it; setContext always stores the application
	 * context, not the caller's object.
	 */
	static Context appContext;


	private HttpCacheService() {
		this.cacheEnabled = false;
	}

	
	public static Bitmap getBitmap(Context context, String url) {
		Bitmap bm = null;
		try {
			// Stores the context first so isOnline works inside getFilePath. An SsnException is
			// only logged, and the result is null when no file path or no decodable image comes
			// back.
			getInstance().setContext(context);
			bm = BitmapFactory.decodeFile(getFilePath(url,
					2));
		} catch (SsnException e) {
			DebugLog.logInfo("HttpCacheService", e.getMessage());
		}
		return bm;
	}
	
	/**
	 * Scales both axes by the same factor with filtering; e.g. 200x100 at 0.5 gives 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale)
    {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// 产生resize后的Bitmap对象
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
				true);
    }

	/**
	 * Unlike getBitmap, this does not set the context, so an earlier init or getBitmap call is
	 * needed for the online check.
	 */
	public static Drawable getDrawable(String url) {
		Drawable image = null;
		try {
			image = Drawable.createFromPath(getFilePath(url,
					2));
		} catch (SsnException e) {
			DebugLog.logInfo("HttpCacheService", e.getMessage());
		}
		return image;
	}

	public static HttpCacheService getInstance() {
		return INSTANCE;
	}

	/**
	 * A null or blank url returns null before any work. Otherwise paths are rebuilt if needed,
	 * then FileFetcher.fetch applies its offline fallback.
	 */
	public static <T> T fetchObject(String url, Map<String, String> params,
			Class<T> classType, int type) throws SsnException {

		if (url == null || url.trim().equals("")) {
			return null;
		}

		INSTANCE.refreshPaths();

		DebugLog.logInfo("HttpCacheService", "url________" + url);

		return new FileFetcher().fetch(url, params, classType, type);
	}
	
	/**
	 * Does not refresh paths; type picks the directory as in FileFetcher.getBasePath.
	 */
	public static String getFilePath(String url, int type)
			throws SsnException {
		if(url == null || url.trim().equals("")){
			return null;
		}
		return new FileFetcher().getCachedFilePath(url, type);
	}

	/**
	 * Same guard and path refresh as fetchObject, but FileFetcher.loadCached deletes each download
	 * after parsing.
	 */
	public static <T> T loadObject(String url, Map<String, String> params,
			Class<T> classType, int type) throws SsnException {

		if (url == null || url.trim().equals("")) {
			return null;
		}

		INSTANCE.refreshPaths();

		return new FileFetcher().loadCached(url, params, classType, type);
	}

	/**
	 * Order matters: paths first, then the application context, then caching is switched on.
	 */
	public static void init(Context context) throws SsnException {

		initPaths(context);

		getInstance().setContext(context);
		getInstance().setCacheEnabled(true);
	}

	private static void initPaths(Context context) throws SsnException {

		// Prefers /HJApp/hjss/ on external storage. Without mounted media it falls back to the
		// app's data directory, which needs context to be an Activity because of the cast.
		String sdPath = ensureExternalDir("/HJApp/hjss/");

		if (sdPath == null) {
			String path = ((Activity) context).getApplication().getFilesDir()
					.getAbsolutePath();
			// Removes the last five characters, the "files" name, e.g. "/data/data/app/files"
			// becomes "/data/data/app/", which then gets "cache/" and "files/" appended.
			StoragePaths.storageRoot = path.substring(0, path.length() - 5);

			StoragePaths.cachePath = StoragePaths.storageRoot
					+ StoragePaths.CACHE_DIR_NAME;
			StoragePaths.filesPath = StoragePaths.cachePath
					+ StoragePaths.FILES_DIR_NAME;
			
			try {
				// 5 * 1024 * 1024 = 5,242,880 bytes. Above that, the whole files cache is deleted
				// at once, and failures are only printed.
				float MAX_DIR_SIZE = 5 * 1024 * 1024;
				if (FileUtil.getDirSize(new File(StoragePaths.filesPath)) > MAX_DIR_SIZE) {
					HttpCacheService.clearCache(null);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			StoragePaths.storageRoot = sdPath;
			StoragePaths.cachePath = StoragePaths.storageRoot
					+ StoragePaths.CACHE_DIR_NAME;
			StoragePaths.filesPath = StoragePaths.cachePath
					+ StoragePaths.FILES_DIR_NAME;
			// On external storage, the larger 60 MB check runs on a background thread instead.
			new CacheCleanTask().execute();
		}
		DebugLog.logInfo("HttpCacheService", "STORAGE_PATH---"
				+ StoragePaths.storageRoot);
		if (StoragePaths.storageRoot == null
				&& "".equals(StoragePaths.storageRoot)) {
			throw new SsnException(ExceptionType.FILE_ERROR);
		}

		// Sub-directories sit inside filesPath, e.g. root "/x/" gives images at
		// "/x/cache/files/images/"; cameraPath hangs off storageRoot.
		StoragePaths.tempsPath = StoragePaths.filesPath
				+ StoragePaths.TEMPS_DIR_NAME;
		StoragePaths.imagesPath = StoragePaths.filesPath
				+ StoragePaths.IMAGES_DIR_NAME;
		StoragePaths.voicesPath = StoragePaths.filesPath
				+ StoragePaths.VOICES_DIR_NAME;
		StoragePaths.videosPath = StoragePaths.filesPath
				+ StoragePaths.VIDEOS_DIR_NAME;
		StoragePaths.cameraPath = StoragePaths.storageRoot + "DCIM/Camera";
	}

	/**
	 * serverUrl is ignored; everything under filesPath is deleted, including the temps, images,
	 * voices and videos directories inside it.
	 */
	public static void clearCache(String serverUrl) {
		FileUtil
				.deleteDir(new File(StoragePaths.filesPath));
	}

	/**
	 * 目录sdCardPath的外存存在，返回所在目录，如果没有返回NULL
	 */
	public static String ensureExternalDir(String sdCardPath) {
		String path = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File file = new File(Environment.getExternalStorageDirectory()
					+ sdCardPath);
			// The result of mkdirs is not checked; the path string is returned whenever media is
			// mounted.
			file.mkdirs();
			path = Environment.getExternalStorageDirectory() + sdCardPath;
		}
		return path;
	}

	/**
	 * Returns at once when storageRoot is already set. Otherwise it repeats initPaths using the
	 * stored application context, so setContext must have run, and it never starts CacheCleanTask.
	 */
	private void refreshPaths() {
		if (!MessageTextUtils.isBlank(StoragePaths.storageRoot)) {
			return;
		}

		String sdPath = ensureExternalDir("/HJApp/hjss/");
		if (sdPath == null) {
			String path = appContext.getApplicationContext()
					.getFilesDir().getAbsolutePath();
			StoragePaths.storageRoot = path.substring(0, path.length() - 5);

			StoragePaths.cachePath = StoragePaths.storageRoot
					+ StoragePaths.CACHE_DIR_NAME;
			StoragePaths.filesPath = StoragePaths.cachePath
					+ StoragePaths.FILES_DIR_NAME;
			
			try {
				float MAX_DIR_SIZE = 5 * 1024 * 1024;
				if (FileUtil.getDirSize(new File(StoragePaths.filesPath)) > MAX_DIR_SIZE) {
					HttpCacheService.clearCache(null);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			StoragePaths.storageRoot = sdPath;
			StoragePaths.cachePath = StoragePaths.storageRoot
					+ StoragePaths.CACHE_DIR_NAME;
			StoragePaths.filesPath = StoragePaths.cachePath
					+ StoragePaths.FILES_DIR_NAME;
		}

		StoragePaths.tempsPath = StoragePaths.filesPath
				+ StoragePaths.TEMPS_DIR_NAME;
		StoragePaths.imagesPath = StoragePaths.filesPath
				+ StoragePaths.IMAGES_DIR_NAME;
		StoragePaths.voicesPath = StoragePaths.filesPath
				+ StoragePaths.VOICES_DIR_NAME;
		StoragePaths.videosPath = StoragePaths.filesPath
				+ StoragePaths.VIDEOS_DIR_NAME;
		StoragePaths.cameraPath = StoragePaths.storageRoot + "DCIM/Camera";
	}

	public void setContext(Context context) {
		appContext = context.getApplicationContext();
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}
	
	/**
	 * Passes the stored application context to NetworkChecker; FileFetcher uses the answer to
	 * choose between network and disk.
	 */
	public boolean isOnline() {
		return NetworkChecker.isNetworkAvailable(appContext);
	}


}
