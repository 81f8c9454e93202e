/*
 * Synchronizes the logged-in user's friend list and the hot topic list into the local
 * FriendTopicStore, once per service instance. onCreate starts a FetchDataThread that runs
 * fetchData off the main thread. fetchData reports result code 0 (done), 1 (no login) or 2 (no
 * network or any failure) through FetchResultHandler, which broadcasts the stop action that makes
 * FetchDataReceiver stop this service. Only onCreate starts the thread, so further start requests
 * while the service is alive trigger no new fetch.
 */
package com.hj.ssn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.hj.ssn.R;
import com.hj.ssn.bean.Friends;
import com.hj.ssn.bean.HotTopicsByXml;
import com.hj.ssn.bean.ItemByXml;
import com.hj.ssn.bean.Login;
import com.hj.ssn.bean.Topic;
import com.hj.ssn.bean.UserByXml;
import com.hj.ssn.bean.UsersByXml;
import com.hj.ssn.cache.HttpCacheService;
import com.hj.ssn.database.FriendTopicStore;
import com.hj.ssn.http.NetworkChecker;
import com.hj.ssn.util.AccountUtil;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.MessageTextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 后台更新好友／主题数据
 *
 */
public class FetchDataService extends Service {
	
	/**
	 * Created during construction on the main thread, so its messages are handled there even
	 * though fetchData runs on a worker thread.
	 */
	private Handler resultHandler = new FetchResultHandler(this);
	
	final void fetchData(){
		Login currentLogin = AccountUtil.getLogin(this);
		int result = 0;
		if(currentLogin==null){
			result = 1;
			resultHandler.sendEmptyMessage(result);
			return;
		}
		boolean isNetOk = NetworkChecker.isNetworkAvailable(this);
		if(!isNetOk){
			result = 2;
			resultHandler.sendEmptyMessage(result);
			return;
		}
		FriendTopicStore store = null;
		try{
			store = new FriendTopicStore(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("functionName", "GetAllMyFriends");
			params.put("userId", currentLogin.getUserId());
			params.put("loginId", MessageTextUtils.desEncryptHex(AppConfig.currentLogin.getUserId(),"YOUR_DES_KEY"));
			UsersByXml xmlUserArray =  HttpCacheService.fetchObject( MessageTextUtils.getIngListUrl(getString(R.string.default_api)), params ,UsersByXml.class, 1);
			List<UserByXml> listUser = xmlUserArray.getUsers();
			if(listUser!=null&&listUser.size()>0){
				for(UserByXml user : listUser){
					// Existing pairs are skipped, so the store only grows; friends no longer
					// returned by the server are not removed.
					if(!store.haveFriends(currentLogin.getUserId(), user.getUserName())){
						store.saveFriends(new Friends(currentLogin.getUserId(), user.getUserName()));
					}
				}
			}
			params = new HashMap<String, String>();
			params.put("functionName", "GetHotTopicList");
			HotTopicsByXml xmlItemArray = HttpCacheService.fetchObject( MessageTextUtils.getIngListUrl(getString(R.string.default_api)), params ,HotTopicsByXml.class, 1);
			List<ItemByXml> listItem = xmlItemArray.getItems();
			if(listItem!=null&&listItem.size()>0){
				for(ItemByXml item : listItem){
					if(!store.haveTopic(item.getItemName())){
						store.saveTopic(new Topic(item.getItemName()));
					}
				}
			}
			result = 0;
			resultHandler.sendEmptyMessage(result);
		}catch (Exception e){
			result = 2;
			resultHandler.sendEmptyMessage(result);
			DebugLog.logInfo("NetUtil", e.toString());
			e.printStackTrace();
		}finally{
			store.close();
		}
	}

	private void startFetchThread(){
		Thread fetchThread = new FetchDataThread(this);
		fetchThread.start();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startFetchThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
