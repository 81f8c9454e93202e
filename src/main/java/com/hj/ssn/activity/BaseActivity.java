/*
 * Base for the app's screens. On the first creation it caches the screen size and scale factors
 * into AppConfig. It applies the landscape preference on resume and on configuration change, and
 * reports pause and resume to MobclickAgent. setContentView2 inflates layouts from the selected
 * skin package.
 */
package com.hj.ssn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.SkinManager;
import com.mobclick.android.MobclickAgent;

public class BaseActivity extends Activity {
	private int screenWidth;
	private int screenHeight;

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Fills only the instance fields returned by the getters; until it is called, they stay 0.
	 */
	public void getScreenWidthHeight() {
		// 取得屏幕的高度及宽度
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyOrientation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only while AppConfig.screenWidth is still 0, so the values are cached once. Scales
		// are relative to a 480×854 baseline; for example, a 720×1280 screen gives density 1.5 and
		// scaledDensity about 1.499.
		if (AppConfig.screenWidth == 0) {
			AppConfig.screenWidth = getWindowManager().getDefaultDisplay()
					.getWidth(); // 获取屏幕分辩率宽度
			AppConfig.screenHeight = getWindowManager().getDefaultDisplay()
					.getHeight();
			AppConfig.density = (float) AppConfig.screenWidth / 480; // 宽480为基准
			AppConfig.scaledDensity = (float) AppConfig.screenHeight / 854;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		applyOrientation();
	}

	/**
	 * Inflates the layout from the skin package's context when a non-default skin is saved. If
	 * that package cannot be found, the saved skin is reset to the app's own package and the
	 * bundled layout is used.
	 */
	public void setContentView2(int id) {
		try {
			Context otherAppCtx = null;
			if (SkinManager.skinPackage == null) {
				SkinManager.setAppContext(this);
				SkinManager.skinPackage = SkinManager.loadSkinPackageName();
			}
			if (SkinManager.skinPackage.equals("com.hj.ssn.activity")) {
				setContentView(id);
			} else {
				otherAppCtx = createPackageContext(SkinManager.skinPackage,
						Context.CONTEXT_IGNORE_SECURITY);
				setContentView(LayoutInflater.from(otherAppCtx).inflate(
						id, null));
			}
		} catch (PackageManager.NameNotFoundException e) {
			SkinManager.setAppContext(this);
			SkinManager.saveSkinPackageName("com.hj.ssn.activity");
			setContentView(id);
			e.printStackTrace();
		}
	}

	private void applyOrientation() {
		if (!SettingsPrefActivity.isLandscapeAllowed(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

}
