/*
 * Runs on the main thread and passes each count result (what 4) from the NotifyService polling
 * thread to handleNotifyNum, including null results after a failed request; other message codes
 * are ignored.
 */
package com.hj.ssn.service;

import android.os.Handler;
import android.os.Message;

import com.hj.ssn.bean.NotifyNumByJson;
import com.hj.ssn.util.DebugLog;

class NotifyHandler extends Handler{
	final NotifyService service;
	
	NotifyHandler(NotifyService pService){
		service = pService;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 4:
			DebugLog.logInfo("NotifyService", "notify....all");
			service.handleNotifyNum((NotifyNumByJson)msg.obj);
			break;
		}
	}
}
