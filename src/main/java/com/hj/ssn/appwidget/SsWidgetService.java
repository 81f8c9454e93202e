/*
 * Keeps the widget ticking with a repeating alarm. onCreate schedules the shared widget broadcast
 * every 10 seconds with RTC_WAKEUP, first firing 3 seconds from now, and onDestroy cancels it.
 * Each tick reaches HjSsAppWidgetProvider.onReceive, which advances the widget one item. onCreate
 * runs only when the service is not already running, so repeated starts by the provider do not
 * stack alarms.
 */
package com.hj.ssn.appwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hj.ssn.util.DebugLog;

public class SsWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {

		// Returning null allows no binding; the provider only starts and stops this service.
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
		DebugLog.logInfo("SsWidgetService", "onCreate.....");
		Intent intent = new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		long nowTimes = System.currentTimeMillis() + 3L * 1000L;
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nowTimes, 10L * 1000L, pendingIntent);
	}

	@Override
    public void onDestroy() {

        super.onDestroy();
        DebugLog.logInfo("SsWidgetService", "onDestroy.....");
        Intent intent = new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
        // The same action and request code 0 rebuild a PendingIntent equal to the one scheduled in
        // onCreate, which is what lets cancel find and remove the alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);

	}

}
