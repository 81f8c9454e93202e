/*
 * Receiver that NotifyService registers for its settings action. That action has no effect. Any
 * other action clears every notification of the service, with a null check because the manager
 * stays unset when onCreate stopped early.
 */
package com.hj.ssn.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hj.ssn.util.DebugLog;

class NotifyReceiver extends BroadcastReceiver{
	
	final NotifyService service;
	
	public NotifyReceiver(NotifyService pService){
		service = pService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.logInfo("NotifyService", action);
		if("com.hj.ssn.action.SETTING".equals(action)){	
		}else{
			if(service.notificationManager!=null){
				service.notificationManager.cancelAll();
			}
		}
	}

}
