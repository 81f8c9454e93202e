/*
 * Keeps account data and settings in the private SharedPreferences file SSN_APP, committing every
 * write. The login is stored under userName, userPwd and userId. Keys such as lastTab_, userCache_
 * and userData_ get a user id appended, so several accounts keep separate values in the one file.
 */
package com.hj.ssn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.SsCacheNew;

/**
 * 帐户及设置的保存 (SharedPreferences)
 */
public class AccountUtil {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("SSN_APP", Context.MODE_PRIVATE);
	}

	private static void putString(String key, String value, Context context) {
		// commit runs on the calling thread and returns after the write is done, so a read that
		// follows sees the new value.
		getPrefs(context).edit().putString(key, value).commit();
	}

	/** 当前登录的帐户，未登录时为null */
	public static Login getLogin(Context context) {
		SharedPreferences sp = getPrefs(context);
		String userId = sp.getString("userId", "");
		// So saving an empty userId logs out: getLogin returns null even if userName and userPwd
		// still hold values.
		if (MessageTextUtils.isBlank(userId)) {
			return null;
		}
		return new Login(sp.getString("userName", ""), sp.getString("userPwd",
				""), userId);
	}

	/** 保存登录帐户，全为空串即退出登录 */
	public static void saveAccount(String userName, String userPwd,
			String userId, Context context) {
		getPrefs(context).edit().putString("userName", userName)
				.putString("userPwd", userPwd).putString("userId", userId)
				.commit();
	}

	/** 用过的用户名，以","分隔 */
	public static String getSavedUserNames(Context context) {
		return getPrefs(context).getString("userNames", "");
	}

	public static void saveUserName(String savedUserNames, String userName,
			Context context) {
		String names = userName;
		if (!MessageTextUtils.isBlank(savedUserNames)) {
			names = savedUserNames;
			// Wrapping both sides in commas matches whole names only. With "amy,bob" saved, adding
			// "bo" gives "amy,bob,bo", while adding "bob" leaves it unchanged. With nothing saved,
			// the name alone is stored.
			if (!("," + savedUserNames + ",").contains("," + userName + ",")) {
				names += "," + userName;
			}
		}
		putString("userNames", names, context);
	}

	public static void clearUserName(String userId, String value,
			Context context) {
		// Both clear methods only store the given value under a per-user key; passing an empty
		// string blanks it.
		putString("userName_" + userId, value, context);
	}

	public static void clearPassword(String userId, String value,
			Context context) {
		putString("userPwd_" + userId, value, context);
	}

	public static boolean isThirdPartyLogin(Context context) {
		return getPrefs(context).getBoolean("thirdPartyLogin", false);
	}

	public static void setLoggedIn(boolean loggedIn, Context context) {
		getPrefs(context).edit().putBoolean("loggedIn", loggedIn).commit();
	}

	public static float getFontSize(Context context) {
		return getPrefs(context).getFloat("fontSize", 16f);
	}

	public static void saveFontSize(float fontSize, Context context) {
		getPrefs(context).edit().putFloat("fontSize", fontSize).commit();
	}

	public static int getInt(String key, Context context) {
		// Returns 0 for a key that was never written.
		return getPrefs(context).getInt(key, 0);
	}

	public static void putInt(String key, int value, Context context) {
		getPrefs(context).edit().putInt(key, value).commit();
	}

	/** 用户最后所在的tab */
	public static void saveLastTab(String userId, String tab, Context context) {
		putString("lastTab_" + userId, tab, context);
	}

	public static String getStartTab(String userId, Context context) {
		// Returns an empty string, not null, when no tab was saved for that user.
		return getPrefs(context).getString("lastTab_" + userId, "");
	}

	/** 碎碎草稿，不为null */
	public static SsCacheNew readSsDraft(Context context) {
		SharedPreferences sp = getPrefs(context);
		SsCacheNew cache = new SsCacheNew();
		// Missing draft fields read as empty strings, so with no draft the content and image path
		// are both empty.
		cache.setContent(sp.getString("ssContent", ""));
		cache.setImagePath(sp.getString("ssImage", ""));
		return cache;
	}

	public static void writeSsDraft(String content, String imageName,
			Context context) {
		getPrefs(context).edit().putString("ssContent", content)
				.putString("ssImage", imageName).commit();
	}

	public static void saveUserCache(String userId, String value,
			Context context) {
		putString("userCache_" + userId, value, context);
	}

	public static void saveUserData(String userId, String value,
			Context context) {
		putString("userData_" + userId, value, context);
	}
}
