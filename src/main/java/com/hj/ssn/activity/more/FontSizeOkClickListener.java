/*
 * OK handler for the font size dialog. It resets the size to the default through backMr, then
 * reflectively clears the mShowing field of the dialog's superclass so the click does not close
 * the dialog. Reflection errors are only printed.
 */
package com.hj.ssn.activity.more;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class FontSizeOkClickListener implements DialogInterface.OnClickListener {
	final SettingsPrefActivity activity;

	FontSizeOkClickListener(SettingsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.backMr();
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设置为false，使对话框点击按钮后不关闭
			field.set(dialog, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
