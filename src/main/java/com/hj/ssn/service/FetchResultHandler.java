/*
 * Turns a fetchData result code into the stop broadcast on the main thread. Codes 1 (no login) and
 * 2 (no network) attach a user message, code 0 attaches an empty one, and any other code sends no
 * extra.
 */
package com.hj.ssn.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class FetchResultHandler extends Handler {
	final FetchDataService service;
	
	FetchResultHandler(FetchDataService pService){
		service = pService;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent = new Intent();
		intent.setAction("com.hj.ssn.friends.topic.stop");
		switch(msg.what){
		case 0:
			intent.putExtra("msg", "");
			break;
			
		case 1:
			intent.putExtra("msg", "没有登录数据，不能获取好友及主题");
			break;
			
		case 2:
			intent.putExtra("msg", "无网络可用，不能获取好友及主题");
			break;
			
		default: break;
		}
		service.sendBroadcast(intent);
	}
}
