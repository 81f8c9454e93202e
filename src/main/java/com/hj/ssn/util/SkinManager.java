/*
 * Chooses between the resources of a separately installed skin package and the app's own. The
 * choice comes from a package name saved in the "SSN_APP" SharedPreferences under "skinPN", where
 * "com.hj.ssn.activity" means no skin. skinPackage caches that name after the first load, and each
 * entry point sets appContext first because the preference and package-manager helpers read it. On
 * any exception the entry points save the default name, so the next start is unskinned, but the
 * cached skinPackage stays as it was for this process. The inflate methods also set
 * AppConfig.highlightColor from whichever resources they use.
 */
package com.hj.ssn.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.hj.ssn.R;

import java.io.File;
import java.util.List;

/**
 * 换肤管理
 * 
 */
public class SkinManager {
	/** 皮肤包命名规则 */
	public static String skinPattern = "com.hj.ssn.skin11_\\w";
	/** 皮肤包名 */
	public static String skinPackage = null;
	/** 应用Context */
	public static Context appContext;
	
	/**
	 * 换肤获取Context,为了取得资源
	 * @param act
	 * @return
	 */
	public static Context getSkinContext(Activity act) {
		// 应用Context
		Context skinContext = act;
		try {
			if (skinPackage == null) {
				setAppContext(act);
				skinPackage = loadSkinPackageName();
			}
			
			if (!skinPackage.equals("com.hj.ssn.activity")) {
				// CONTEXT_IGNORE_SECURITY lets this app load the other package's resources. A
				// package that is not installed throws, and the catch then falls back to act.
				skinContext = act.createPackageContext(skinPackage,
						Context.CONTEXT_IGNORE_SECURITY);
			}
		} catch (Exception e) {
			// 遇到任何异常，不使用换肤功能，抹掉换肤痕迹(sp保存)
			setAppContext(act);
			saveSkinPackageName("com.hj.ssn.activity");
			
			e.printStackTrace();
		}
		
		return skinContext;
	}
	
	/**
	 * 换肤装载View 
	 * @param srcContext 被换肤的Context
	 * @param layoutId 被换肤的Context中要装载的布局文件
	 * @return 返回装载好的View
	 */
	public static View inflateSkinView(Context srcContext, int layoutId) {
		// 换肤后的View
		View skinView = null;
		try {
			if (skinPackage == null) {
				setAppContext(srcContext);
				skinPackage = loadSkinPackageName();
				// 默认高亮色
				AppConfig.highlightColor = srcContext.getResources().getColor(R.color.title_text_color);
			}
			
			if (skinPackage.equals("com.hj.ssn.activity")) {
				// 默认不被换肤
				AppConfig.highlightColor = srcContext.getResources().getColor(R.color.title_text_color);
			} else {
				// 要换肤的ContexT
				Context skinContext = srcContext.createPackageContext(skinPackage,
				    Context.CONTEXT_IGNORE_SECURITY);
				
				// R.color.title_text_color is this app's id, looked up in the skin's resources, so
				// the skin package must define that colour, and the layout, under the same ids.
				AppConfig.highlightColor = skinContext.getResources().getColor(R.color.title_text_color);
				
				// 装载布局文件
				skinView = LayoutInflater.from(skinContext).inflate(layoutId, null);
			}
		} catch (Exception e) {
			// 遇到任何异常，不使用换肤功能，抹掉换肤痕迹(sp保存)
			setAppContext(srcContext);
			saveSkinPackageName("com.hj.ssn.activity");
			
			e.printStackTrace();
		}
		
		// Returns null when no skin is active or when loading fails, so in that case callers must
		// inflate their own layout.
		return skinView;
	}
	
	/**
	 * 换肤装载View 
	 * @param srcContext 被换肤的Context
	 * @param layoutId 被换肤的布局文件
	 * @return 返回装载好的View
	 */
	public static View inflateSkinViewSafe(Context srcContext, int layoutId) {
		// 换肤后的View
		View skinView = null;
		// Unlike inflateSkinView, every path inflates a View, falling back to srcContext's layout
		// after any failure. An exception from that fallback inflate is not caught.
		try {
			if (skinPackage == null) {
				setAppContext(srcContext);
				skinPackage = loadSkinPackageName();
				// 默认高亮色
				AppConfig.highlightColor = srcContext.getResources().getColor(R.color.title_text_color);
			}
			
			if (skinPackage.equals("com.hj.ssn.activity")) {
				// 默认不被换肤
				AppConfig.highlightColor = srcContext.getResources().getColor(R.color.title_text_color);
				// 装载布局文件
				skinView = LayoutInflater.from(srcContext).inflate(layoutId, null);
			} else {
				// 要换肤的ContexT
				Context skinContext = srcContext.createPackageContext(skinPackage,
				    Context.CONTEXT_IGNORE_SECURITY);
				
				AppConfig.highlightColor = skinContext.getResources().getColor(R.color.title_text_color);
				
				// 装载布局文件
				skinView = LayoutInflater.from(skinContext).inflate(layoutId, null);
			}
		} catch (Exception e) {
			// 遇到任何异常，不使用换肤功能，抹掉换肤痕迹(sp保存)
			setAppContext(srcContext);
			saveSkinPackageName("com.hj.ssn.activity");
			e.printStackTrace();
			// 装载布局文件
			skinView = LayoutInflater.from(srcContext).inflate(layoutId, null);
		}
		
		return skinView;
	}
	
	/** 取已保存的皮肤包名，未保存时为默认皮肤 */
	public static String loadSkinPackageName() {
		SharedPreferences sp = appContext
				.getSharedPreferences("SSN_APP",
						Context.MODE_PRIVATE);
		return sp.getString("skinPN", "com.hj.ssn.activity");
	}
	
	public static void setAppContext(Context srcContext) {
		SkinManager.appContext = srcContext;
	}
	
	/** 判断程序是否安装 */
	public static boolean isPackageInstalled(String packageName) {
		// A linear scan over every installed package, so appContext must already be set.
		List<PackageInfo> piArray = appContext.getPackageManager()
				.getInstalledPackages(0);
		
		boolean isPackageInstalled = false;
		for (PackageInfo pi : piArray) {
			if (packageName.equals(pi.packageName)) {
				isPackageInstalled = true;
				break;
			}
		}
		
		return isPackageInstalled;
	}
	
	/** 保存换肤包名 */
	public static void saveSkinPackageName(String skinPName) {
		SharedPreferences sp = appContext
				.getSharedPreferences("SSN_APP",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor se = sp.edit();
		se.putString("skinPN", skinPName);
		// commit writes synchronously and returns only after the value is stored.
		se.commit();
	}
	
	/** 取皮肤图片路径 */
	public static String getSkinFilePath(String resPath) {
		try {
			int slashPos = resPath.lastIndexOf("/");
			// Keeps only the last path segment, so "a/b/bg.png" gives "bg.png", and returns its
			// path under AppConfig.skinDir only if that file exists, otherwise null. A path
			// without '/' is used whole.
			String fileName = resPath.substring(slashPos + 1, resPath.length());
			
			File file = new File(AppConfig.skinDir + "/" + fileName);
			if (file.exists()) {
				return AppConfig.skinDir + "/" + fileName;
			}
		} catch (Exception e) {
			
		}
		
		return null;
	}
}
