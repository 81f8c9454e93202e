/*
 * Holds the widget's paging state and builds its RemoteViews. updateWidget is the single entry
 * point: it checks the login, fills the static cachedIngList through fetchIngList when it is
 * missing or empty, and adjusts currentIndex from the up and down extras. Each call then shows one
 * item and advances the index, so alarm ticks and down taps both move forward by one. Item views
 * start an async avatar load, and showing the last item starts a RefreshThread and wraps the index
 * to 1. The static list and widgetComponent are shared with RefreshThread and LoadBitmapTask.
 */
package com.hj.ssn.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.hj.ssn.R;
import com.hj.ssn.activity.DetailSsActivity;
import com.hj.ssn.activity.LoginActivity;
import com.hj.ssn.activity.SendSuiSuiActivity;
import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.bean.IngListByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.http.NetworkChecker;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.DateUtil;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsAppWidgetWrapData {
	private Login login = null;
	/** 存储缓存数据 */
	static List<IngBeanByXml> cachedIngList = null;
	/**
	 * 1-based index of the item the next call shows; after an item is displayed it points one past
	 * it, or back to 1 after the last, and it must stay within 1..totalCount for the list lookup.
	 */
	private int currentIndex = 1;
	/**
	 * Size of cachedIngList at the last updateWidget; zero or less selects the empty layout.
	 */
	private int totalCount = 0;
	/**
	 * A non-null intent marks that a builder has already created it; builders attach the matching
	 * click handler only while it is null, and the login and empty layouts reset them.
	 */
	private Intent downIntent = null;
	private Intent upIntent = null;
	private Intent sendSsIntent = null;
	private static final String WIDGET_LOG_TAG = "SsAppWidgetWarpData";
	/**
	 * Set on the first updateWidget, before any item view exists, so LoadBitmapTask always finds
	 * it filled.
	 */
	static ComponentName widgetComponent = null;

	/**
	 * Prompts for login, with a tap that opens LoginActivity; clearing the three intents makes the
	 * next item view wire its buttons again.
	 */
	private RemoteViews buildLoginViews(Context context) {
		DebugLog.logInfo(WIDGET_LOG_TAG, "widgetList..buildRemoteViewsNoLogin");
		RemoteViews buildView = new RemoteViews(context.getPackageName(), R.layout.ssitem_widget);
		Intent loginIntent = new Intent(context, LoginActivity.class);
		buildView.setViewVisibility(R.id.loading, View.VISIBLE);
		buildView.setViewVisibility(R.id.list_display, View.GONE);
		buildView.setViewVisibility(R.id.send_ss, View.GONE);
		buildView.setViewVisibility(R.id.ss_list_whole_count_tv, View.GONE);
		buildView.setViewVisibility(R.id.ss_list_down_ib, View.GONE);
		buildView.setViewVisibility(R.id.ss_list_up_ib, View.GONE);
		buildView.setTextViewText(R.id.loading, context.getString(R.string.burrow_to_square_unlonin));
		buildView.setOnClickPendingIntent(R.id.loading, PendingIntent.getActivity(context, 0, loginIntent, 0));
		downIntent = null;
		upIntent = null;
		sendSsIntent = null;
		return buildView;
	}

	/**
	 * Fills one item's view: user name, a relative time parsed with the "yyyy/MM/dd HH:mm:ss"
	 * pattern, content, and a counter. The picture group shows when the item or its source has a
	 * picture URL, and the reply block shows only when the source is non-null.
	 */
	private RemoteViews buildItemViews(Context context, IngBeanByXml bean, int currentPage) {
		RemoteViews buildView = new RemoteViews(context.getPackageName(), R.layout.ssitem_widget);
		{// 显示界面 写入数据
			buildView.setViewVisibility(R.id.loading, View.GONE);
			buildView.setViewVisibility(R.id.list_display, View.VISIBLE);
			buildView.setViewVisibility(R.id.ss_list_down_ib, View.VISIBLE);
			buildView.setViewVisibility(R.id.ss_list_up_ib, View.VISIBLE);
			buildView.setViewVisibility(R.id.send_ss, View.VISIBLE);
			buildView.setViewVisibility(R.id.ss_list_whole_count_tv, View.VISIBLE);
			buildView.setImageViewBitmap(R.id.user_photo,
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
			buildView.setTextViewText(R.id.user_name, bean.getUser().getUserName());
			buildView.setTextViewText(R.id.release_date, MessageTextUtils.formatRelativeTime(DateUtil.parseDate(bean.getDateAdded(), "yyyy/MM/dd HH:mm:ss")));
			if (MessageTextUtils.isBlank(bean.getPicUrl())
					&& (bean.getSource() == null || MessageTextUtils.isBlank(bean.getSource().getPicUrl()))) {
				buildView.setViewVisibility(R.id.pics_group, View.GONE);
			} else {
				buildView.setViewVisibility(R.id.pics_group, View.VISIBLE);
			}
			buildView.setTextViewText(R.id.user_ss_content, bean.getContent());
			if (bean.getSource() == null) {
				buildView.setViewVisibility(R.id.reply_content_layout, View.GONE);
			} else {
				buildView.setViewVisibility(R.id.reply_content_layout, View.VISIBLE);
				buildView.setTextViewText(R.id.reply_user_name, bean.getSource().getUser().getUserName());
				buildView.setTextViewText(R.id.reply_user_ss, bean.getSource().getContent());

			}
			// Shows the index of the item on screen before updateWidget increments it, e.g. "5/30"
			// for item 5 of 30.
			buildView.setTextViewText(R.id.ss_list_whole_count_tv, currentPage + "/"+ totalCount);
		}
		if (sendSsIntent == null) {
			sendSsIntent = new Intent(context, SendSuiSuiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("sendSsType", 1);
			sendSsIntent.putExtras(bundle);
			buildView.setOnClickPendingIntent(R.id.send_ss, PendingIntent.getActivity(context, 0, sendSsIntent, 0));
		}
		// 详细信息点击监听器
		Intent intent = new Intent(context, DetailSsActivity.class);
		// FLAG_UPDATE_CURRENT replaces the extras of the single request-code-4 PendingIntent, so
		// the detail tap carries the serialized item now shown; extras alone would not make a new
		// PendingIntent.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ss", bean);
		intent.putExtras(bundle);
		buildView.setOnClickPendingIntent(R.id.list_display, PendingIntent.getActivity(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		// 下一页监听事件
		if (downIntent == null) {
			// At this point currentIndex is still the shown item's index, so the down handler is
			// not wired when the last item is built.
			if (currentIndex != totalCount) {
				downIntent = new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
				downIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_DOWN_BTN, true);
				downIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_UP_BTN, false);
				buildView.setOnClickPendingIntent(R.id.ss_list_down_ib, PendingIntent.getBroadcast(context,1, downIntent, 0));
			}
		}
		// 上一页监听事件
		if (upIntent == null) {
			upIntent = new Intent(SsAppWidgetWrapData.SSN_APPWIDGET_BTN_ACTION);
			upIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_UP_BTN, true);
			upIntent.putExtra(SsAppWidgetWrapData.SSN_APPWIDGET_DOWN_BTN, false);
			buildView.setOnClickPendingIntent(R.id.ss_list_up_ib, PendingIntent.getBroadcast(context,2, upIntent, 0));
		}
		// 头像图片加载
		new LoadBitmapTask(context, buildView).execute(bean.getUser().getUserFace());

		return buildView;

	}

	/**
	 * Picks one of three layouts: no login gives the login prompt, totalCount of zero or less
	 * gives the empty layout, and otherwise the item is shown.
	 */
	private RemoteViews buildViews(Context context, Login login, IngBeanByXml bean, int currentPage) {

		if (login == null) {
			return buildLoginViews(context);
		} else {
			if (login != null && totalCount <= 0) {
				return buildEmptyViews(context);
			} else {
				return buildItemViews(context, bean, currentPage);
			}
		}
	}

	/** 没有获取到广播微博信息 */
	private RemoteViews buildEmptyViews(Context context) {

		// Shows the empty-list text with the send button, and resets the paging intents so an item
		// view wires them again.
		RemoteViews buildViews = new RemoteViews(context.getPackageName(), R.layout.ssitem_widget);
		{
			// 显示界面
			buildViews.setViewVisibility(R.id.loading, View.VISIBLE);
			buildViews.setViewVisibility(R.id.list_display, View.GONE);
			buildViews.setViewVisibility(R.id.send_ss, View.VISIBLE);
			buildViews.setViewVisibility(R.id.ss_list_whole_count_tv, View.GONE);
			buildViews.setViewVisibility(R.id.ss_list_down_ib, View.GONE);
			buildViews.setViewVisibility(R.id.ss_list_up_ib, View.GONE);
			buildViews.setTextViewText(R.id.loading, context.getString(R.string.empty_ss_info));

		}

		if (sendSsIntent == null) {
			Intent uploadSsIntent = new Intent(context, SendSuiSuiActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("sendSsType", 1);
			uploadSsIntent.putExtras(bundle);
			buildViews.setOnClickPendingIntent(R.id.send_ss, PendingIntent.getActivity(context, 0, uploadSsIntent, 0));
		}
		downIntent = null;
		upIntent = null;
		return buildViews;
	}

	/**
	 * 同步获取最新广播列表
	 */
	final List<IngBeanByXml> fetchIngList(Context context) {
		// Blocks the calling thread on HttpCacheService. It returns null on any exception,
		// including a null result from fetchObject, whose getItems call then throws inside the
		// try.
		DebugLog.logInfo(WIDGET_LOG_TAG, "fetch....data....");
		List<IngBeanByXml> localAppWidgetIngList = null;
		Map<String, String> param = new HashMap<String, String>();
		param.put("IngType", "0");
		param.put("IngState", "0");
		param.put("pageSize", "30");
		param.put("CurrentPage", "1");
		param.put("OriginalType", "-1");
		param.put("functionName", "GetRecentIngList");
		try {
			String url = MessageTextUtils.getIngListUrl(context.getString(R.string.token_key));

			HttpCacheService.getInstance().setContext(context);
			IngListByXml ingListBean = HttpCacheService.fetchObject(url, param, IngListByXml.class, 1);
			localAppWidgetIngList = ingListBean.getItems();
			DebugLog.logInfo(WIDGET_LOG_TAG, "fetch....data....ok");
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		return localAppWidgetIngList;
	}

	/**
	 * One action is shared by alarm ticks and paging buttons; DOWN_BTN and UP_BTN are used only as
	 * extra keys, never as actions.
	 */
	public static final String SSN_APPWIDGET_BTN_ACTION = "com.hj.ssn.action.ACTION_LOADING_SS";
	public static final String SSN_APPWIDGET_DOWN_BTN = "com.hj.ssn.action.ACTION_DOWN_SS";
	public static final String SSN_APPWIDGET_UP_BTN = "com.hj.ssn.action.ACTION_UP_SS";

	public void updateWidget(Context context, Intent intent) {

		login = AccountUtil.getLogin(context);
		if (widgetComponent == null) {
			widgetComponent = new ComponentName(context, HjSsAppWidgetProvider.class);
		}
		if (login == null) {
			RemoteViews loginViews = buildLoginViews(context);
			AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, loginViews);
			DebugLog.logInfo(WIDGET_LOG_TAG, "lu...." + login);
		} else {
			DebugLog.logInfo(WIDGET_LOG_TAG, "widgetList..yonghu" + login);
			DebugLog.logInfo(WIDGET_LOG_TAG, "widgetList.." + cachedIngList);
			// 获取数据，如果失败显示失败提示
			if (cachedIngList == null || cachedIngList.isEmpty()) {
				cachedIngList = fetchIngList(context);
				// A failed fetch shows the empty layout and returns before the index is touched;
				// an empty but non-null list goes on to the totalCount check below.
				if (cachedIngList == null) {
					RemoteViews emptyViews = buildEmptyViews(context);
					AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, emptyViews);
					return;
				}
			}
			if (cachedIngList != null) {
				totalCount = cachedIngList.size();
			}
			boolean down = intent.getBooleanExtra(SSN_APPWIDGET_DOWN_BTN, false);
			boolean up = intent.getBooleanExtra(SSN_APPWIDGET_UP_BTN, false);
			if (up) {
				// Minus 2 because currentIndex already points past the shown item. Showing 5
				// leaves 6, and up then shows 4. After the last item it wrapped to 1, so up shows
				// the one before the last. Clamped to 1.
				currentIndex = currentIndex == 1 ? totalCount - 1 : currentIndex - 2;
				if (currentIndex <= 0) {
					currentIndex = 1;
				}
			} else {
				// Clamps a down tap to the last item when the list has shrunk, e.g. a refresh from
				// 30 to 20 items with currentIndex 25 shows item 20.
				if (down && currentIndex >= totalCount) {
					currentIndex = totalCount;
				}
			}
			// 列表为空时没有可显示的条目
			if (totalCount <= 0) {
				AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, buildEmptyViews(context));
				return;
			}
			// With 30 items and currentIndex 5, this shows list element 4 with counter "5/30",
			// then currentIndex becomes 6.
			IngBeanByXml bean = cachedIngList.get(currentIndex - 1);
			RemoteViews rv =null;
				if (currentIndex < totalCount) {
					rv = buildViews(context, login, bean, currentIndex);
					DebugLog.logInfo(WIDGET_LOG_TAG, "first.......widget.....");
					currentIndex++;
				} else if (currentIndex == totalCount) {
					// 最后第一页开始加载数据
					rv = buildViews(context, login, bean, currentIndex);
					// The refresh runs only when the network is available, but the index wraps to
					// 1 either way, so the next tick starts at the first item of whichever list is
					// current by then.
					if (NetworkChecker.isNetworkAvailable(context)) {
						new RefreshThread(this, context).start();
					}
					currentIndex = 1;
				}

			AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent, rv);

		}

	}

}
