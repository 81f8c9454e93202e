/*
 * Polls the server for counts of new mentions, fans and comments and posts one notification per
 * kind. When a login exists, onCreate registers the settings receiver and starts run on its own
 * thread. run loops while running is true, requests the counts if auto-remind is enabled, and
 * hands each result to NotifyHandler, which calls handleNotifyNum on the main thread.
 * handleNotifyNum applies the per-kind settings and routes through showCountNotification and
 * postNotification to showNotification. onDestroy clears the notifications and sets running false,
 * which ends the loop after its current sleep.
 */
package com.hj.ssn.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.hj.ssn.R;
import com.hj.ssn.activity.MainTabActivity;
import com.hj.ssn.activity.more.SettingsPrefActivity;
import com.hj.ssn.bean.NotifyNumByJson;
import com.hj.ssn.http.HttpJsonAdapter;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class NotifyService extends Service implements Runnable{
	/**
	 * Volatile because the polling thread reads it while onDestroy writes it on the main thread.
	 */
	public volatile boolean running = true;
	NotificationManager notificationManager;
	private Handler handler = new NotifyHandler(this);
	private BroadcastReceiver settingsReceiver = new NotifyReceiver(this);
	
	private void cancelNotifications(){
		if (notificationManager != null)
			notificationManager.cancelAll();
	}
	
	private void showNotification(int icon,String alert,int number,int which){
		Intent intent = new Intent(this, MainTabActivity.class);
		Notification notification = new Notification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.icon = icon;
		if(SettingsPrefActivity.isAudioOn(this))
			notification.defaults |= Notification.DEFAULT_SOUND;
		if(SettingsPrefActivity.isVibratorOn(this)){
			long[] vibrate = { 80, 80 };
			notification.vibrate = vibrate;
		}
		// Zero or negative numbers leave the badge count unset.
		if (number > 0)
			notification.number = number;
		notification.tickerText = alert;
		PendingIntent contentIntent;
		// Each kind gets its own action and notification id (1 mentions: 10002, 2 comments: 10001,
		// 3 fans: 10003), so a new count replaces only that kind's earlier notification. The
		// differing actions also keep the three pending intents apart despite their shared request
		// code 0.
		switch(which){
		case 1:
			intent.setAction("com.hj.ssn.action.UPDATEAT");
			contentIntent = PendingIntent.getActivity(this,0,intent,0);
			notification.setLatestEventInfo(this, getString(R.string.app_name), alert,contentIntent);
			notificationManager.notify(10002, notification);
			break;
			
		case 2:
			intent.setAction("com.hj.ssn.action.UPDATECOMMENT"); 
			contentIntent = PendingIntent.getActivity(this,0,intent,0);
			notification.setLatestEventInfo(this, getString(R.string.app_name), alert,contentIntent);
			notificationManager.notify(10001, notification);
			break;
			
		case 3:
			intent.setAction("com.hj.ssn.action.UPDATEFANS");
			contentIntent = PendingIntent.getActivity(this,0,intent,0);
			notification.setLatestEventInfo(this, getString(R.string.app_name), alert,contentIntent);
			notificationManager.notify(10003, notification);
			break;
			default:
				break;
		}
	}
	
	final void handleNotifyNum(NotifyNumByJson notifyNum){
		if(notifyNum != null && notifyNum.getAttentionCount() != null){
			if(SettingsPrefActivity.isNotifyAt(getApplicationContext())){
				// Counts arrive as strings; for example an attention count of "3" yields "3 " plus
				// the mentions label and the notification label, posted as notification 10002 with
				// number 3.
				int count = Integer.valueOf(notifyNum.getAttentionCount());
				if (count > 0){
					String msg = String.format("%d %s", count,getString(R.string.label_at));
					showCountNotification(msg,count, 1);
				}
			}
			if(SettingsPrefActivity.isNotifyFans(getApplicationContext())){
				int count = Integer.valueOf(notifyNum.getFansCount());
				if (count > 0){
					String msg = String.format("%d %s", count,getString(R.string.label_new_popularity));
					showCountNotification(msg,count, 3);
				}
			}
			if(SettingsPrefActivity.isNotifyComment(getApplicationContext())){
				int count = Integer.valueOf(notifyNum.getCommentCount());
				if (count > 0){
					String msg = String.format("%d %s", count,getString(R.string.label_new_comment));
					showCountNotification(msg,count, 2);
				}
			}
		}
	}


	private void showCountNotification(String prefix, int number,int which){
		String message = prefix+getString(R.string.label_notification);
		postNotification(message, number, which);
	}

	private void postNotification(String message,int number, int which){
		showNotification(R.drawable.hjss_notify_icon_1, message, number, which);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		DebugLog.logInfo("NotifyService", "start....NotifyService...");
		// Both the in-memory login and the stored one are required. Without either, the service
		// stops before the manager and receiver are set up, which is why onDestroy and
		// NotifyReceiver tolerate their absence.
		if(AppConfig.currentLogin==null||AccountUtil.getLogin(getApplicationContext())==null){
			try{
				stopSelf();
			}catch(Exception e){
			}
			return;
		}
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hj.ssn.action.SETTING");
		registerReceiver(settingsReceiver, filter);
		running = true;
		new Thread(this).start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		DebugLog.logInfo("NotifyService", "stop....NotifyService...");
		cancelNotifications();
		try{
			unregisterReceiver(settingsReceiver);
		}catch(Exception e){
		}
		running = false;
		super.onDestroy();
	}

	@Override
	public void run() {
		try{
			while (running) {
				if(SettingsPrefActivity.isAutoRemind(getApplicationContext())){
					Message msg = handler.obtainMessage();
					msg.what = 4;
					// The message is sent even when the request failed, carrying null, which
					// handleNotifyNum ignores.
					if (AppConfig.currentLogin != null) {
						Map<String,String> params = new HashMap<String, String>();
						params.put("userid", AppConfig.currentLogin.getUserId());
						params.put("userName", AppConfig.currentLogin.getUserName());
						NotifyNumByJson notifyNum = null;
						try {
							notifyNum = HttpJsonAdapter.getInstance().request(getString(R.string.api_notify_num),params);
						} catch (Exception e) { // a failed request skips this round only
							e.printStackTrace();
						}
						DebugLog.logInfo("NotifyService", "NotifyNum..."+notifyNum);
						msg.obj = notifyNum;
						handler.sendMessage(msg);
					}						
				}
				DebugLog.logDebug("NotifyService", "timer..."+SettingsPrefActivity.getInterval(getApplicationContext()));
				// The sleep happens every round, also when reminders are off, so toggling the
				// setting takes effect within one interval; an interruption or any other exception
				// ends the loop and clears running.
				Thread.sleep(SettingsPrefActivity.getInterval(getApplicationContext()));
			}
		}catch(Exception e){
			running = false;
			e.printStackTrace();
		}
	}

}
