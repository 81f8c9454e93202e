/*
 * Drives the home-screen widget's lifecycle. onUpdate marks the provider as initialized and picks
 * a layout from AccountUtil's saved login: a loading layout when logged in, a login prompt
 * otherwise. It pushes that layout to every instance of this provider and starts the widget
 * service. onReceive passes the shared button and timer broadcast to a static SsAppWidgetWrapData,
 * but only after onUpdate has run, and creates that wrapper lazily. onDeleted and onDisabled stop
 * the service and clear the static wrapper and flag; static fields carry state between broadcasts
 * because each broadcast may reach a new provider instance.
 */
package com.hj.ssn.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.hj.ssn.R;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.Login;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

public class HjSsAppWidgetProvider extends AppWidgetProvider{
	/**
	 * Set from AccountUtil in onUpdate and read only there to choose the layout.
	 */
	private Login login;
	private static final String WIDGET_UPDATE_TAG="HjSsAppWidgetProvider";
	private static final String WIDGET_SERVICE_ACTION="com.hj.ssn.appwidget.SsWidgetService";
	/**
	 * Static so the wrapper's page index and intent markers survive between broadcasts; null until
	 * the first button or alarm broadcast after initialization, and reset on delete or disable.
	 */
	private static SsAppWidgetWrapData widgetWrap=null;
	/**
	 * Set by onUpdate; while false, onReceive skips the widget action entirely, so no list is
	 * fetched before the widget has been laid out once.
	 */
	private static boolean initFlag=false;
	/**
	 * Shows the loading text and the send button; paging buttons are wired here but stay hidden
	 * until SsAppWidgetWrapData shows an item.
	 */
	private RemoteViews buildLoggedInViews(Context context){
		
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.ssitem_widget);
		views.setViewVisibility(R.id.loading, View.VISIBLE);
		views.setViewVisibility(R.id.list_display, View.GONE);
		views.setViewVisibility(R.id.send_ss, View.VISIBLE);
		views.setViewVisibility(R.id.ss_list_down_ib, View.GONE);
		views.setViewVisibility(R.id.ss_list_up_ib, View.GONE);
		views.setViewVisibility(R.id.ss_list_whole_count_tv, View.GONE);
		Intent uploadSsIntent=new Intent(context,
				SendSuiSuiActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("sendSsType", 1);
		uploadSsIntent.putExtras(bundle);
		views.setOnClickPendingIntent(R.id.send_ss,
				PendingIntent.getActivity(context, 0, uploadSsIntent, 0));
		views.setViewVisibility(R.id.pics_group, View.GONE);
		views.setTextViewText(R.id.loading, context.getString(R.string.loading));
		// The down and up intents share one action and differ only in extras, which PendingIntent
		// matching ignores, so distinct request codes 1 and 2 keep them from collapsing into one.
		Intent downIntent=new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
		downIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_DOWN_BTN, true);
		downIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_UP_BTN, false);
		views.setOnClickPendingIntent(R.id.ss_list_down_ib,
				PendingIntent.getBroadcast(context,1, downIntent, 0));
		
		
		Intent upIntent=new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
		upIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_UP_BTN, true);
		upIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_DOWN_BTN, false);
		views.setOnClickPendingIntent(R.id.ss_list_up_ib,
				PendingIntent.getBroadcast(context,2, upIntent, 0));
		return views;
	}
	/**
	 * Only the loading area is visible, and tapping it opens LoginActivity.
	 */
	private RemoteViews buildNotLoggedInViews(Context context){
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.ssitem_widget);
		views.setViewVisibility(R.id.loading, View.VISIBLE);
		views.setViewVisibility(R.id.send_ss, View.GONE);
		views.setViewVisibility(R.id.list_display, View.GONE);
		views.setViewVisibility(R.id.ss_list_down_ib, View.GONE);
		views.setViewVisibility(R.id.ss_list_up_ib, View.GONE);
		views.setViewVisibility(R.id.ss_list_whole_count_tv, View.GONE);
		views.setOnClickPendingIntent(R.id.loading,PendingIntent.getActivity(
				context, 
				0,
				new Intent(context,LoginActivity.class),
				0));
		return views;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {

		// setPackage turns the action-only service intent into one bound to this app, which newer
		// Android versions require for starting and stopping services.
		context.stopService(new Intent(WIDGET_SERVICE_ACTION).setPackage(context.getPackageName()));
		// Only the wrapper is dropped; SsAppWidgetWrapData's static cached list is left as is, so
		// a new wrapper reuses it.
		widgetWrap=null;
		initFlag=false;
		DebugLog.logInfo(WIDGET_UPDATE_TAG,"onDeleted"  );
		super.onDeleted(context, appWidgetIds);

	}

	@Override
	public void onDisabled(Context context) {

		// Runs when the last instance is removed; same cleanup as onDeleted.
		context.stopService(new Intent(WIDGET_SERVICE_ACTION).setPackage(context.getPackageName()));
		widgetWrap=null;
		initFlag=false;
		DebugLog.logInfo(WIDGET_UPDATE_TAG,"onDisabled" );
		super.onDisabled(context);

	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);
		DebugLog.logInfo(WIDGET_UPDATE_TAG,"onEnabled" );
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.logInfo(WIDGET_UPDATE_TAG,"initFlag ....onReceive...." + initFlag);
			if (initFlag) {
			String action = intent.getAction();
			if (MessageTextUtils.isBlank(action)) {
				return;
			}
			 // Alarm ticks from SsWidgetService and the down and up taps all arrive with this one
			 // action; updateWidget tells them apart by their boolean extras.
			 if (SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION.equals(action)) {

				// Static state is lost when the process dies while alarms may keep firing, so the
				// wrapper is rebuilt here and the service started again.
				if(widgetWrap==null)
				{DebugLog.logInfo(WIDGET_UPDATE_TAG,"widgetWrap == null ....onReceive...." + initFlag);
					widgetWrap=new SsAppWidgetWrapData();
				  context.startService(new Intent(WIDGET_SERVICE_ACTION).setPackage(context.getPackageName()));
				}
				widgetWrap.updateWidget(context, intent);
			} 
		}
		// Lets AppWidgetProvider dispatch the standard widget broadcasts to onUpdate, onDeleted
		// and the other callbacks.
		super.onReceive(context, intent);
			
	}

	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		initFlag = true;
		DebugLog.logInfo(WIDGET_UPDATE_TAG, "appWidgetIds..." + appWidgetIds.length);
		login = AccountUtil.getLogin(context);
		RemoteViews views=null;
		if (login == null) {
			DebugLog.logInfo(WIDGET_UPDATE_TAG,"onUpdate...lu == null");
			views = buildNotLoggedInViews(context);
		}
		else
		{DebugLog.logInfo(WIDGET_UPDATE_TAG,"onUpdate...lu !!!!!== null");
		
			views =buildLoggedInViews(context);
		}
		// Updating by ComponentName rather than by appWidgetIds applies the same views to every
		// instance of this provider.
		ComponentName widget = new ComponentName(context, HjSsAppWidgetProvider.class);
		AppWidgetManager.getInstance(context).updateAppWidget(widget, views);
		// Starting the service schedules its repeating alarm, which drives item rotation through
		// onReceive.
		context.startService(new Intent(WIDGET_SERVICE_ACTION).setPackage(context.getPackageName()));
		DebugLog.logInfo(WIDGET_UPDATE_TAG, "onUpdate");

	}
}
