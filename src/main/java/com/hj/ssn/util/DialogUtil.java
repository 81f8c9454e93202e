/*
 * Static UI helpers: toasts, the exit confirmation, version and device queries, stream and bitmap
 * reading, and a registry of open activities. Screens register through addActivity and unregister
 * through removeActivity. finishAll, run from the exit dialog's OK button, finishes every activity
 * still registered.
 */
package com.hj.ssn.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.hj.ssn.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 界面工具类：提示、对话框、打开的Activity等
 */
public class DialogUtil {

	/** 打开的Activity */
	private static final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * duration goes to Toast unchanged; callers pass 0, which is Toast.LENGTH_SHORT.
	 */
	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** 进度对话框 (未显示) */
	public static ProgressDialog createProgressDialog(Context context,
			CharSequence message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有打开的Activity */
	public static void finishAll() {
		// Copying and clearing first means a removeActivity call made during the loop never
		// changes the list being iterated.
		List<Activity> open = new ArrayList<Activity>(activities);
		activities.clear();
		for (Activity activity : open) {
			activity.finish();
		}
	}

	/** finish()后的退出动画 */
	public static void playExitAnimation(Activity activity) {
		// overridePendingTransition only takes effect right after finish or startActivity, so
		// callers call this immediately after finish.
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	/** 退出确认对话框 */
	public static void showMessageDialog(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_exit_msg)
				.setPositiveButton(R.string.btn_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finishAll();
							}
						}).setNegativeButton(R.string.btn_cancel, null).show();
	}

	/** 用户类型图标，普通用户 ("0"或空) 不显示 */
	public static void setUserTypeIcon(ImageView imageView, String userType,
			Context context) {
		// A blank type or "0" hides the icon. Any other value, such as "1", shows the same VIP
		// icon.
		if (MessageTextUtils.isBlank(userType) || "0".equals(userType)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageResource(R.drawable.user_type_vip);
			imageView.setVisibility(View.VISIBLE);
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Whether the APK file is signed with exactly the certificates this app is signed with. */
	public static boolean hasAppSignature(Context context, File apk) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// An unreadable archive, or one with no signatures, is rejected before the app's own
		// package info is read.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0)
			return false;
		PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		if (own.signatures == null || own.signatures.length == 0)
			return false;
		// Comparing sets ignores order and repeats, so the APK must carry exactly the same
		// certificates. A subset or a superset returns false.
		return new HashSet<Signature>(Arrays.asList(archive.signatures))
				.equals(new HashSet<Signature>(Arrays.asList(own.signatures)));
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getPhoneName() {
		return Build.MODEL;
	}

	public static String getMacAddress(Context context) {
		WifiInfo info = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		// Gives an empty string when WifiManager has no connection info; otherwise it returns
		// WifiInfo's value as is.
		return info == null ? "" : info.getMacAddress();
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// Reads in 4 KB chunks until read returns -1. The stream is left open for the caller to
		// close, as readBody does.
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options options) {
		// Decodes the whole array. decodeByteArray returns null for data it cannot decode.
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	/** setContentView所设的根布局 */
	public static View getContentLayout(Activity activity) {
		// android.R.id.content holds the view given to setContentView, so its first child is that
		// layout's root. Before setContentView there is no child and this returns null.
		return ((ViewGroup) activity.findViewById(android.R.id.content))
				.getChildAt(0);
	}
}
