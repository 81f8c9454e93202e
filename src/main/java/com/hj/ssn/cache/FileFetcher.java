/*
 * Turns a request into a parsed object or a local file. It builds the full URL, and when
 * HttpCacheService reports the device online it downloads through HttpClient into a directory
 * chosen by cacheType; otherwise it falls back to a file already on disk. Downloaded XML is parsed
 * into the requested class by XStreamUtils. cacheType is instance state set at the start of each
 * public call and read by getBasePath, so one instance must not serve overlapping calls;
 * HttpCacheService creates a new one per call.
 */
package com.hj.ssn.cache;

import com.hj.ssn.exception.SsnException;
import com.hj.ssn.http.HttpClient;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.FileUtil;
import com.hj.ssn.util.XStreamUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class FileFetcher {

	/**
	 * Selects the directory in getBasePath: 1 files, 2 images, 3 voices, 4 videos.
	 */
	private int cacheType = 1;
	
	public static String appendParams(String url, Map<String, String> params) {

		List<NameValuePair> nameValuePairs = HttpClient
				.toNameValuePairs(params);

		if (nameValuePairs != null && nameValuePairs.size() > 0) {
			String encodedParams = URLEncodedUtils.format(nameValuePairs,
					"UTF-8");

			if (url.indexOf("?") < 0) {
				url += "?" + encodedParams;
			} else {
				url += "&" + encodedParams;
			}
		}
		return url;
	}

	protected File fetchFromNet(String url) {
		DebugLog.logDebug("FileFetcher", "fetchFromNet " + url);
		return HttpClient.downloadFile(url, null, getBasePath());
	}

	protected File fetchFromNet(String url, Map<String, String> params) {
		DebugLog.logDebug("FileFetcher", "fetchFromNet " + url);
		return HttpClient.downloadFile(url, params, getBasePath());
	}

	/**
	 * Reads the cached file's contents and deserializes them as XML into classType.
	 */
	protected <T> T fetchFromFileCache(Class<T> classType, String fileName) {
		DebugLog.logDebug("FileFetcher", "fetchFromFileCache " + fileName);
		return XStreamUtils.fromXml(FileUtil.openFile(fileName), classType);
	}

	/**
	 * params must not be null, since functionName and CurrentPage are read from it directly. The
	 * cache name joins the base path, the logged-in user id if any, functionName, CurrentPage and
	 * a name derived from the full URL. That name is only read when offline; offline with no such
	 * file, the result is null.
	 */
	public <T> T fetch(String url, Map<String, String> params,
			Class<T> classType, int type) throws SsnException {

		cacheType = type;
		
		T re = null;

		String fullUrl = appendParams(url, params);

		DebugLog.logInfo("FileFetcher", "getUrl(url,params)..."+fullUrl);

		String fileName = "";

		if (AppConfig.currentLogin == null) {
			fileName = getBasePath() + params.get("functionName") + "_"
					+ params.get("CurrentPage") + "_" + FileUtil.toFileName(fullUrl);
		} else {
			fileName = getBasePath() + AppConfig.currentLogin.getUserId() + "_"
					+ params.get("functionName") + "_" + params.get("CurrentPage")
					+ "_" + FileUtil.toFileName(fullUrl);
		}
		DebugLog.logInfo("FileFetcher", "fileName..." + fileName);
		File file = new File(fileName);
		if (!HttpCacheService.getInstance().isOnline()) {
			if (file.exists()) {
				re = fetchFromFileCache(classType, fileName);
			}
		} else {
			DebugLog.logInfo("FileFetcher", "notnotnotfc.containsKey(thisUrl)...");
			// Online, this downloads with the original url and params, not fullUrl, then parses
			// the downloaded file.
			File f = fetchFromNet(url, params);
			re = XStreamUtils.fromXml(FileUtil.openFile(f.getPath()), classType);
			try {
				// Files for pages above 3 are deleted after parsing; a missing or non-numeric
				// CurrentPage throws here, is swallowed, and the file is kept.
				if (Integer.parseInt(params.get("CurrentPage")) > 3) {
					f.delete();
				}
			} catch (Exception e) {
			}
		}

		return re;
	}

	/**
	 * Any cacheType other than 1 to 4 leaves the base path empty. The values come from the static
	 * StoragePaths fields, so HttpCacheService must have set them first.
	 */
	public String getBasePath() {
		String basePath = "";
		DebugLog.logDebug("FileFetcher", "getSdPath+type"+cacheType);
		DebugLog.logDebug("FileFetcher", "getSdPath+"+StoragePaths.filesPath);
		switch (cacheType) {
		case 1:
			basePath = StoragePaths.filesPath;
			break;
		case 2:
			basePath = StoragePaths.imagesPath;
			break;
		case 3:
			basePath = StoragePaths.voicesPath;
			break;
		case 4:
			basePath = StoragePaths.videosPath;
			break;
		}
		return basePath;
	}
	
	/**
	 * Looks on disk first, at the base path for the given type plus a name derived from url. If
	 * the file is absent and the device is online, it downloads and returns the new path;
	 * otherwise it returns null. No params are involved here.
	 */
	public String getCachedFilePath(String url, int type)
			throws SsnException {
		
		cacheType = type;
		DebugLog.logDebug("FileFetcher", "getBean " + type + "__"+getBasePath());
		String fileName = "";

		fileName = getBasePath() + FileUtil.toFileName(url);

		File file = new File(fileName);

		if (file.exists()) {			
			DebugLog.logDebug("FileFetcher", " 找到了： "+ file.getAbsolutePath());
			return file.getAbsolutePath();
		}else if (HttpCacheService.getInstance().isOnline()) {
			File f = fetchFromNet(url);
			return f.getPath();
		}else{
			return null;
		}
	}
	
	/**
	 * Like fetch, but the download is always deleted after parsing, so nothing persists from the
	 * online path. The offline lookup uses only the name derived from the full URL, with no base
	 * path.
	 */
	public <T> T loadCached(String url, Map<String, String> params, Class<T> classType, int type)
			throws SsnException {
		
		cacheType = type;
		
		T re = null;

		String fullUrl = appendParams(url, params);

		String fileName = "";

		fileName = FileUtil.toFileName(fullUrl);

		File file = new File(fileName);
		if (!HttpCacheService.getInstance().isOnline()) {
			if (file.exists()) {
				re = fetchFromFileCache(classType, fileName);
			}
		} else {
			File f = fetchFromNet(url, params);
			re = XStreamUtils.fromXml(FileUtil.openFile(f.getPath()), classType);
			f.delete();
		}

		return re;
	}


}
