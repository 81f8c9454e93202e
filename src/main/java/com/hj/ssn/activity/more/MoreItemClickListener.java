/*
 * Dispatches taps on the More menu list by the tapped row's id rather than its position. Each id
 * from 1 to 9 opens one screen or action, mostly through startActivityForResult with its own
 * request code, and any other id does nothing. The share and skin branches log an analytics event
 * before starting their screen.
 */
package com.hj.ssn.activity.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.hj.ssn.service.UpdateChecker;
import com.hj.ssn.sns2share.Share2SnsActivity;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.mobclick.android.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

class MoreItemClickListener implements AdapterView.OnItemClickListener
{
	final MoreActivity activity;

	MoreItemClickListener(MoreActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		DebugLog.logInfo("MoreActivity", "position:" + position + ",id:" + id);
		// The long row id is turned into an int through its string form so it can drive the
		// switch, so the ids the adapter assigns decide the action whatever the row order.
		switch (Integer.valueOf(String.valueOf(id)))
		{
		case 6:
		{
			UMFeedbackService.setGoBackButtonVisible();
			UMFeedbackService.setFeedBackListener(new FeedbackContactListener(this));

			// The feedback screen opens only after its back button option and contact listener are
			// set, so both apply to it.
			UMFeedbackService.openUmengFeedbackSDK(activity);
			break;
		}
		case 4:
		{
			MobclickAgent.onEvent(activity, "fenxiang");
			activity.startActivityForResult(new Intent(activity, Share2SnsActivity.class),
					30);
			break;
		}
		case 9:
		{
			// Constructing UpdateChecker is the whole action here, and the instance is not kept.
			new UpdateChecker(activity, 1);
			break;
		}
		case 8:
		{
			DialogUtil.showMessageDialog((Context) activity);
			break;
		}
		case 7:
		{
			activity.startActivityForResult(new Intent(activity, AboutActivity.class),
					9);
			break;
		}
		case 5:
		{
			// Opens the current user's own profile through the hjss scheme. getLogin must
			// return a user here, since its name is read directly.
			Uri uri = Uri.parse("hjss://OtherUserInfoActivity/"
					+ AccountUtil
							.getLogin(activity)
							.getUserName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivityForResult(intent, 10);
			break;
		}
		case 3:
		{
			MobclickAgent.onEvent(activity, "pifu");
			activity.startActivityForResult(
					new Intent(activity, SkinListActivity.class),
					21);
			break;
		}
		case 1:
		{
			activity.startActivityForResult(
					new Intent(activity, SettingsPrefActivity.class),
					20);
			break;
		}
		case 2:
		{
			activity.startActivityForResult(
					new Intent(activity, AccountActivity.class),
					1);
			break;
		}
		default:
			break;
		}
	}

}
