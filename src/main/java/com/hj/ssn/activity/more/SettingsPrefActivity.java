/*
 * Preference screen whose clear-cache, reminder and font-size entries open managed dialogs by id,
 * with this activity acting as the click, multi-choice and seek bar listener for them. Static
 * getters read the default shared preferences through one cached instance, so other code can query
 * notification, orientation, interval and display settings without this screen. The font dialog
 * maps seek bar progress 0 to 50 onto sizes 15 to 20 and saves every change; its OK button resets
 * the size to 16. The orientation preference is applied on resume and on every configuration
 * change.
 */
package com.hj.ssn.activity.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.mobclick.android.MobclickAgent;

public class SettingsPrefActivity extends PreferenceActivity implements
		DialogInterface.OnClickListener, OnMultiChoiceClickListener,
		OnPreferenceClickListener, OnSeekBarChangeListener {

	/**
	 * Filled by the first getDefaultSharedPreference call and then reused by every static getter,
	 * whatever context later callers pass.
	 */
	private static SharedPreferences sharedPreferences = null;

	public static int seekMin = 1;
	/**
	 * Seek bar maximum; through progressToSize, progress 50 is size 20.
	 */
	public static int seekMax = 50; 
	
	/**
	 * Set by initSeek when the font dialog is built; backMr needs it, so backMr must not run
	 * before that dialog exists.
	 */
	SeekBar seekBar; 
	
	/**
	 * Both dialogs are kept so the shared onClick callbacks can tell by identity which dialog
	 * fired.
	 */
	private AlertDialog clearCacheDialog;
	private AlertDialog remindDialog;
	private TextView fontSizeText;

	/**
	 * Progress 10 gives (10 + 150) / 10 = 16.0; 0 gives 15 and 50 gives 20.
	 */
	private float progressToSize(int progress) {
		return (progress + 150) / 10f;
	}

	/**
	 * Inverse of progressToSize: 16f gives 160 - 150 = 10, and the cast truncates toward zero.
	 */
	private int sizeToProgress(float size) {
		// 15 - 20
		return (int) (size * 10 - 150);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.addPreferencesFromResource(R.xml.settings_pref);
		DialogUtil.addActivity(this);

		PreferenceScreen root = this.getPreferenceScreen();
		// Only these three keys are routed to onPreferenceClick; other preferences get no click
		// listener here.
		root.findPreference("remind_category").setOnPreferenceClickListener(
				this);
		root.findPreference("clear_cache").setOnPreferenceClickListener(this);
		root.findPreference("seek_bar").setOnPreferenceClickListener(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the landscape preference, because the requested orientation depends on it.
		applyOrientation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void backMr(){
		// Moving the bar also fires onProgressChanged, which saves the size as well.
		seekBar.setProgress(sizeToProgress(16f));
		fontSizeText.setText(16f + "");
		fontSizeText.setTextSize(16f);
		AccountUtil.saveFontSize(16f, this);
	}
	@Override
	protected Dialog onCreateDialog(int dialogId) {
		AlertDialog dialog = null;

		// Each id is built on the first showDialog call for it and then reused by the activity;
		// ids 1000, 1002 and 1004 come from onPreferenceClick.
		switch (dialogId) {

		case 1000: // 清除缓存确认
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.clear_cache)
					.setMessage(R.string.clear_cache_info)
					.setPositiveButton(R.string.ok, this)
					.setNegativeButton(R.string.cancel, null).create();
			clearCacheDialog = dialog;
			break;
		case 1001: // 操作中进度框
			ProgressDialog progressDialog = DialogUtil.createProgressDialog(
					this, getText(R.string.operating));
			dialog = progressDialog;
			break;
		case 1002: // 提醒设置
			// Checked states come from getNotifySettings, in the same order as the remind_item
			// entries and the which index handled in onClick.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.remind_info)
					.setMultiChoiceItems(
							getResources().getStringArray(R.array.remind_item),
							getNotifySettings(), this).setNegativeButton(
							R.string.button_close, null).create();
			remindDialog = dialog;
			break;
		case 1004: // 字号设置
			LayoutInflater inflater = LayoutInflater.from(SettingsPrefActivity.this);
			View view = inflater.inflate(R.layout.seek_bar, null);
			initSeek(view);
			
			// OK resets to the default size and keeps the dialog open; back restores normal
			// closing and cancels the dialog.
			dialog = new AlertDialog.Builder(this).setMessage("设置字号").setView(view)
					.setPositiveButton(R.string.button_enter, new FontSizeOkClickListener(this))
					.setNegativeButton(R.string.btn_back, new ReopenDialogClickListener(this)).create();
			break;
		}

		return dialog;
	}
	
	/**
	 * Binds the font dialog's bar and label to the saved size.
	 */
	public void initSeek(View view){
		//获得SeekBar对象
		 seekBar = (SeekBar)view.findViewById(R.id.setting_seek);
		//设置SeekBar的最大值

		 seekBar.setMax(seekMax);
		//设置SeekBar的初始值（当前字号）

		 float fontSize = AccountUtil.getFontSize(SettingsPrefActivity.this);
		 // Progress is set before the listener is attached, so opening the dialog does not save
		 // the size again.
		 seekBar.setProgress(sizeToProgress(fontSize));
		//设置监听接口
		
		 seekBar
		.setOnSeekBarChangeListener(this);
		
		
		fontSizeText = (TextView)view.findViewById(R.id.font_size_text);
		// The label follows the bar's clamped progress, not the raw saved size: a saved 25 gives
		// progress 100, clamped to 50, shown as 20.0; a saved 12 gives -30, clamped to 0, shown as
		// 15.0.
		float fontSize1 = progressToSize(seekBar.getProgress());
		fontSizeText.setText(fontSize1 + "");
		fontSizeText.setTextSize(fontSize1);
	
		
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button of the clear-cache dialog starts SettingsTask; clicks from any
		// other dialog using this listener are ignored.
		if (dialog == clearCacheDialog && which == Dialog.BUTTON_POSITIVE) {
			DebugLog.logInfo("SettingsPref", "which..." + which
					+ ",dialog...clearCacheDialog");
			new SettingsTask(this).execute((Void)null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		DebugLog.logInfo("SettingsPref", "which..." + which + ",isChecked..."
				+ isChecked);
		if (dialog == remindDialog) {
			Editor editor = getDefaultSharedPreference(this).edit();
			// which is the item index: 0, 1 and 2 map to the at, comment and fans keys, matching
			// getNotifySettings.
			switch (which) {
			case 0:
				editor.putBoolean("notify_at", isChecked);
				break;
			case 1:
				editor.putBoolean("notify_comment", isChecked);
				break;
			case 2:
				editor.putBoolean("notify_fans", isChecked);
				break;
			}
			editor.commit();

			// When the last of the three is unchecked, a settings broadcast is sent; turning one
			// on sends nothing.
			if (allNotifyOff()) {
				// 关闭通知
				sendBroadcast(new Intent("com.hj.ssn.action.SETTING"));
			}
		}
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for programmatic changes such as backMr, saving the size each
		// time.
		float fontSize = progressToSize(progress);
		fontSizeText.setText(fontSize + "");
		fontSizeText.setTextSize(fontSize);
		AccountUtil.saveFontSize(fontSize, SettingsPrefActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		DebugLog.logInfo("SettingsPref", "onPreferenceClick...");
		// Returns true only for the three handled keys, which marks the click as consumed.
		boolean verify = true;
		if (preference.getKey().equals("remind_category")) {
			showDialog(1002);
		} else if (preference.getKey().equals("clear_cache")) {
			showDialog(1000);
		} else if (preference.getKey().equals("seek_bar")) {
			showDialog(1004);
		} else {
			verify = false;
		}
		return verify;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		applyOrientation();
	}

	/**
	 * Blanks the current user's cache and data entries and the draft, then clears the HTTP cache.
	 * Any exception, such as a null current login, is printed and skips the remaining steps.
	 */
	final void clearCache() {
		try {
			AccountUtil.saveUserCache(AppConfig.currentLogin.getUserId(),
					"", this);
			AccountUtil.saveUserData(AppConfig.currentLogin.getUserId(),
					"", this);
			
			AccountUtil.writeSsDraft("", "", this);
			HttpCacheService.clearCache(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void applyOrientation() {
		// Portrait is forced unless the screenorientation preference is true; otherwise the user's
		// orientation setting applies.
		if (!isLandscapeAllowed(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	public static SharedPreferences getDefaultSharedPreference(Context context) {
		if (null == sharedPreferences) {
			sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
		}
		return sharedPreferences;
	}
	
	public static boolean isLandscapeAllowed(Context context) {
		return getDefaultSharedPreference(context).getBoolean("screenorientation", false);
	}

	public static int getInterval(Context context) {
		// Stored as a string with a default of 120000; a non-numeric value makes parseInt throw.
		return Integer
				.parseInt(getDefaultSharedPreference(context).getString(
						"interval", "120000"));
	}

	public static boolean isNotifyFans(Context context) {
		return getDefaultSharedPreference(context).getBoolean("notify_fans",
				false);
	}

	public static boolean isNotifyAt(Context context) {
		return getDefaultSharedPreference(context)
				.getBoolean("notify_at", false);
	}

	public static boolean isNotifyComment(Context context) {
		return getDefaultSharedPreference(context).getBoolean(
				"notify_comment", false);
	}

	public static boolean isAutoRemind(Context context) {
		return getDefaultSharedPreference(context).getBoolean("auto_remind",
				true);
	}

	public static boolean isAudioOn(Context context) {
		return getDefaultSharedPreference(context)
				.getBoolean("audio", true);
	}

	public static boolean isVibratorOn(Context context) {
		return getDefaultSharedPreference(context).getBoolean("vibrator", true);
	}
	
	public static boolean isFastScrollOn(Context context) {
		return getDefaultSharedPreference(context).getBoolean("fast_scroll_bar", true);
	}
	
	/**
	 * The order must stay in step with remind_item and with the which cases in onClick.
	 */
	private boolean[] getNotifySettings() {
		SharedPreferences pref = getDefaultSharedPreference(this);
		return new boolean[] { pref.getBoolean("notify_at", false),
				pref.getBoolean("notify_comment", false),
				pref.getBoolean("notify_fans", false) };
	}
	
	private boolean allNotifyOff() {
		SharedPreferences pref = getDefaultSharedPreference(this);
		// True only when none of the three keys is set, treating a missing key as off.
		return !(pref.getBoolean("notify_at", false)
				|| pref.getBoolean("notify_comment", false) || pref
				.getBoolean("notify_fans", false));
	}
	
	public static int getLoadViewMode(Context context){
		// A string preference parsed to int, defaulting to 3.
		return Integer
				.parseInt(getDefaultSharedPreference(context).getString("loadviewmode", "3"));
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		Toast.makeText(this, "ddd", Toast.LENGTH_LONG).show();
		
	}
}
