/*
 * Shows no screen of its own. onCreate opens the system chooser for a plain-text ACTION_SEND with
 * the shareContent string, sets RESULT_OK and finishes at once, so RESULT_OK does not mean
 * anything was shared.
 */
package com.hj.ssn.sns2share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hj.ssn.R;

/**
 * 更多 - 分享到社交网络: 经系统分享菜单分享本应用的介绍文字, 然后返回.
 */
public class Share2SnsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent actionSend = new Intent(Intent.ACTION_SEND);
		actionSend.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareContent));
		actionSend.setType("text/plain");
		startActivity(Intent.createChooser(actionSend, "分享到哪里？"));
		setResult(RESULT_OK);
		finish();
	}
}
