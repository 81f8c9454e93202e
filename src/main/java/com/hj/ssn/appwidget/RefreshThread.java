/*
 * Refreshes the shared item list in the background once SsAppWidgetWrapData has shown the last
 * cached item. It first deletes the cache file whose name FileUtil derives from the list URL, then
 * calls fetchIngList synchronously on this thread. The static cachedIngList is replaced only when
 * the fetch returns items.
 */
package com.hj.ssn.appwidget;

import android.content.Context;

import com.hj.ssn.bean.IngBeanByXml;
import com.hj.ssn.cache.StoragePaths;
import com.hj.ssn.exception.SsnException;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 刷新数据
 * 
 */
class RefreshThread extends Thread {
	final SsAppWidgetWrapData wrapData;
	final Context context;

	RefreshThread(SsAppWidgetWrapData wrapData, Context context) {
		this.wrapData = wrapData;
		this.context = context;
	}

	@Override
	public void run() {
		File cachedFile = null;
		// Carries the same query values as fetchIngList's parameter map and is used only to derive
		// the cache file name.
		String url = "http://api.widget.example/service/android/getIngList.ashx?pageSize=30&OriginalType=-1&IngType=0&functionName=GetRecentIngList&CurrentPage=1&IngState=0";
		try {
			DebugLog.logInfo("SsAppWidgetWarpData", FileUtil.toFileName(url));
			cachedFile = new File(StoragePaths.filesPath + FileUtil.toFileName(url));
		} catch (SsnException e) {
			e.printStackTrace();
		}
		if (cachedFile != null && cachedFile.exists()) {
			cachedFile.delete();
		}
		List<IngBeanByXml> baseIngList = wrapData.fetchIngList(context);
		// A failed or empty fetch leaves the old list in place, so the widget keeps rotating the
		// old items.
		if (baseIngList != null && baseIngList.size() > 0) {
			SsAppWidgetWrapData.cachedIngList.clear();
			SsAppWidgetWrapData.cachedIngList = baseIngList;
		}
	}
}
