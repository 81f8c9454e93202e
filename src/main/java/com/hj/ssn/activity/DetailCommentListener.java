/*
 * Opens CommentActivity with request code 12, passing under "ingId" the id of the post whose
 * comments should be listed.
 */
package com.hj.ssn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hj.ssn.R;
import com.hj.ssn.util.DebugLog;

class DetailCommentListener implements View.OnClickListener {
	final DetailSsActivity activity;

	DetailCommentListener(DetailSsActivity pActivity) {
		this.activity = pActivity;
	}
	@Override
	public void onClick(View v) {
		DebugLog.logInfo("DetailSsActivity", v.getId() + ",tag " + v.getTag());
		Intent intent = new Intent(activity, CommentActivity.class);
		Bundle pBundle = new Bundle();
		// The source comment-count view passes the source post's id and btnThisComment passes this
		// post's id. Any other view sends an empty bundle.
		switch (v.getId()) {
		case R.id.llSourceCommentNum:
			pBundle.putString("ingId", activity.ingBean.getSourceId());
			break;
		case R.id.btnThisComment:
			pBundle.putString("ingId", activity.ingBean.getIngId());
			break;
		}
		intent.putExtras(pBundle);
		activity.startActivityForResult(intent, 12);
	}

}
