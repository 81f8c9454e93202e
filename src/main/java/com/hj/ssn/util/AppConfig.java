/*
 * Process-wide settings kept as public static fields that other classes read and write directly.
 * The storage paths are fixed once at class load from the external storage root. highlightColor is
 * assigned by SkinManager and read by MessageTextUtils when it colours text spans.
 */
package com.hj.ssn.util;

import android.app.Activity;
import android.os.Environment;

import com.hj.ssn.bean.Login;

/**
 * 应用定义
 * 
 */
public class AppConfig {
	
	/** 屏幕分辩率宽度 **/
	public static int screenWidth = 0;
	
	/** 运行此次，是否已经登录 **/
	public static boolean loggedIn = false;
	
	/** 当前用户 */
	public static Login currentLogin;
	
	public static int screenHeight;

	/** 当前的Activity，以便弹出登陆对话框 */
	public static Activity currentActivity = null;

	/** 基础目录 */
	public static final String baseDir = Environment
			.getExternalStorageDirectory() + "/HJApp/hjss";
	
	/** 数据目录 */
	public static final String dataDir = Environment
			.getExternalStorageDirectory() + "/HJApp/hjss";
	
	/** 图片目录 */
	public static final String imageDir = Environment
			.getExternalStorageDirectory() + "/HJApp/hjss/img";
	
	/** 皮肤目录 */
	public static final String skinDir = Environment
			.getExternalStorageDirectory() + "/HJApp/hjss/skin";
	
	/** 手机像素密度 */
	public static float density = 0;
	/**
	 * Zero until set elsewhere, like density.
	 */
	public static float scaledDensity = 0;
	
	public static int pageSize = 20;
	
	/** 强调色 */
	public static int highlightColor;
}
