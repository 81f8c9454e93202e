/*
 * Process-wide directory paths shared by the cache classes: HttpCacheService writes them, and
 * FileFetcher and CacheCleanTask read them. All stay null until HttpCacheService sets them.
 */
package com.hj.ssn.cache;

import java.io.File;

public class StoragePaths {

	/**
	 * 存储的根目录
	 */
	public static String storageRoot;
	/**
	 * 根目录的缓存目录
	 */
	public static String cachePath;
	/**
	 * 文件的缓存目录
	 */
	public static String filesPath;
	public static String tempsPath;
	public static String imagesPath;
	public static String voicesPath;
	public static String videosPath;
	public static String cameraPath;

	/**
	 * Each name ends with the separator, so paths join by plain concatenation, e.g. cachePath +
	 * FILES_DIR_NAME.
	 */
	public static final String CACHE_DIR_NAME = "cache" + File.separator;
	public static final String FILES_DIR_NAME = "files" + File.separator;
	public static final String TEMPS_DIR_NAME = "temps" + File.separator;
	public static final String IMAGES_DIR_NAME = "images" + File.separator;
	public static final String VOICES_DIR_NAME = "voices" + File.separator;
	public static final String VIDEOS_DIR_NAME = "videos" + File.separator;

	StoragePaths() {
	}

}
