/*
 * Base for tab screens. On creation it restores the saved login into AppConfig. For a logged-in
 * user, it requires two back presses within 2000 ms before it closes all activities.
 */
package com.hj.ssn.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hj.ssn.R;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DialogUtil;

public class BaseTabConActivity extends BaseActivity {
	private int backPressCount = 1;
	private long lastBackPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 注入用户信息 **/
		if (AppConfig.currentLogin == null
				|| AppConfig.currentLogin.getUserId() == null) {
			AppConfig.currentLogin = AccountUtil.getLogin(
					BaseTabConActivity.this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without a login, both in memory and in storage, the back key keeps its default
		// behaviour.
		if (AppConfig.currentLogin == null
				|| AccountUtil.getLogin(getApplicationContext()) == null) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Trace: the first press shows the hint and sets the count to 2. A second press within
			// 2 s finishes everything. A later press resets the count to 1, and showExitHint
			// raises it to 2 again, so that press counts as a new first press.
			if (backPressCount == 2) {
				if (isExitWindowExpired()) {
					this.backPressCount = 1;
					showExitHint();
				} else {
					DialogUtil.finishAll();
					this.finish();
				}
			} else {
				showExitHint();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	private void showExitHint() {
		this.lastBackPressTime = System.currentTimeMillis();
		DialogUtil.showToast(BaseTabConActivity.this, R.string.press_again_exit,
				Toast.LENGTH_SHORT);
		backPressCount++;
	}

	private boolean isExitWindowExpired() {
		return (System.currentTimeMillis() - lastBackPressTime) > 2000;
	}
}
