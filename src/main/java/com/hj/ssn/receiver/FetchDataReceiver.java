/*
 * Routes four broadcast actions to starting or stopping two background services of this app. The
 * friends/topic start action launches FetchDataService. The matching stop action is broadcast by
 * FetchResultHandler when a fetch ends; it shows its optional message as a toast and then stops
 * that service. The update start action forwards the apkUrl extra to DetectionSoftUpdateService,
 * and the update stop action, broadcast by ApkDownloadTask after a finished download, stops it.
 * Any other action is ignored.
 */
package com.hj.ssn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

public class FetchDataReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.logInfo("FetchDataReceiver", "intent.getAction().."+action);
		if("com.hj.ssn.friends.topic.start".equals(action)){
			// The service is addressed by its action name, so setPackage limits the match to this
			// app's own package.
			context.startService(new Intent("com.hj.ssn.service.FetchDataService").setPackage(context.getPackageName()));
			DebugLog.logInfo("FetchDataReceiver", "start fetch service...");
		}else if("com.hj.ssn.friends.topic.stop".equals(action)){
			String msg = intent.getStringExtra("msg");
			if(!MessageTextUtils.isBlank(msg))
				DialogUtil.showToast(context, msg, Toast.LENGTH_SHORT);
			context.stopService(new Intent("com.hj.ssn.service.FetchDataService").setPackage(context.getPackageName()));
			DebugLog.logInfo("FetchDataReceiver", "stop fetch service...");
		}else if("com.hj.ssn.detection.soft.update.start".equals(action)){
			Intent serviceIntent =  new Intent("com.hj.ssn.service.DetectionSoftUpdateService").setPackage(context.getPackageName());
			DebugLog.logInfo("FetchDataReceiver", intent.getStringExtra("apkUrl"));
			serviceIntent.putExtra("apkUrl",intent.getStringExtra("apkUrl"));
			context.startService(serviceIntent);
			DebugLog.logInfo("FetchDataReceiver", "start detection soft update service...");
		}else if("com.hj.ssn.detection.soft.update.stop".equals(action)){
			context.stopService(new Intent("com.hj.ssn.service.DetectionSoftUpdateService").setPackage(context.getPackageName()));
			DebugLog.logInfo("FetchDataReceiver", "stop  detection soft update service...");
		}
	}

}
