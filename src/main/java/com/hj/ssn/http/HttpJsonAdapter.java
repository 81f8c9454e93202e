/*
 * Posts form parameters to a JSON endpoint through HttpClient.post and copies named fields of the
 * reply into a bean, with one method per bean type. The shared INSTANCE holds no state.
 */
package com.hj.ssn.http;

import com.hj.ssn.bean.DetectionSoftUpdateByJson;
import com.hj.ssn.bean.NotifyNumByJson;

import org.json.JSONObject;

import java.util.Map;

/**
 * 请求JSON接口并转为对象
 */
public class HttpJsonAdapter {

	private static final HttpJsonAdapter INSTANCE = new HttpJsonAdapter();

	public static HttpJsonAdapter getInstance() {
		return INSTANCE;
	}

	/** 新消息数 */
	public NotifyNumByJson request(String url, Map<String, String> params)
			throws Exception {
		JSONObject json = new JSONObject(HttpClient.post(url, params));
		NotifyNumByJson bean = new NotifyNumByJson();
		// optString with a null fallback leaves a field null when its key is absent, so a partial
		// reply still gives a bean. A non-JSON reply or an HTTP error throws to the caller.
		bean.setCommentCount(json.optString("commentCount", null));
		bean.setFansCount(json.optString("fansCount", null));
		bean.setAttentionCount(json.optString("attentionCount", null));
		return bean;
	}

	/** 软件更新信息 */
	public DetectionSoftUpdateByJson postRequest(String url,
			Map<String, String> params) throws Exception {
		JSONObject json = new JSONObject(HttpClient.post(url, params));
		DetectionSoftUpdateByJson bean = new DetectionSoftUpdateByJson();
		bean.setVer(json.optString("ver", null));
		bean.setUrl(json.optString("url", null));
		bean.setDesc(json.optString("desc", null));
		bean.setTime(json.optString("time", null));
		return bean;
	}
}
