/*
 * Back handler for the font size dialog. It reflectively sets mShowing back to true, undoing the
 * OK handler's change, so that the following cancel closes the dialog.
 */
package com.hj.ssn.activity.more;

import android.content.DialogInterface;

import java.lang.reflect.Field;

class ReopenDialogClickListener implements DialogInterface.OnClickListener {
	final SettingsPrefActivity activity;

	ReopenDialogClickListener(SettingsPrefActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设置为true，使对话框可以被关闭
			field.set(dialog, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the reflection failed.
		dialog.cancel();
	}
}
