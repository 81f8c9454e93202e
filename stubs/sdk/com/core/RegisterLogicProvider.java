package com.core;

import android.os.Handler;
import android.os.Looper;

import com.core.listener.OnRegisterResultListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the account registration SDK's RegisterLogicProvider, with the members the app
 * calls. It registers by email or by mobile through the replacement server's register.ashx and
 * checks the mobile verification code there (the protocol is described at the top of
 * stubs/server/SsnServer.java). The request runs on a background thread with HttpURLConnection,
 * so Java's proxy settings reach the server; the listener is called back on the main thread.
 */
public class RegisterLogicProvider {
	private static final String REGISTER_URL = "http://t.service.example/service/android/register.ashx";
	private static RegisterLogicProvider instance;
	private String action = "", email = "", method = "POST", mobile = "", source = "", userName = "", userPwd = "";
	private int timeOut = 5;
	private OnRegisterResultListener listener;

	public static synchronized RegisterLogicProvider getInstance() {
		if (instance == null)
			instance = new RegisterLogicProvider();
		return instance;
	}

	public void setOnRegisterResultListener(OnRegisterResultListener onRegisterResultListener) {
		listener = onRegisterResultListener;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/** Seconds allowed for connecting and for reading the reply. */
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	/** Registers; registerSuccess gets the user id (email) or the verification id (mobile). */
	public void register() {
		listener.registerBegin();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", action);
		params.put("username", userName);
		params.put("userpwd", userPwd);
		params.put("email", email);
		params.put("mobile", mobile);
		params.put("source", source);
		call(params, true);
	}

	/** Checks the code sent to the mobile of the registration that register() answered with id. */
	public void verificationMobileCode(int id, int code) {
		listener.verificationBegin();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", "verify_mobile");
		params.put("id", String.valueOf(id));
		params.put("code", String.valueOf(code));
		call(params, false);
	}

	private void call(final Map<String, String> params, final boolean register) {
		final OnRegisterResultListener resultListener = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				String id = "", msg;
				try {
					JSONObject reply = new JSONObject(send(params));
					ok = "1".equals(reply.optString("result"));
					id = reply.optString("id");
					msg = reply.optString("msg", ok ? "" : "注册失败，请稍后重试");
				} catch (Exception e) {
					msg = "网络连接失败，请稍后重试";
				}
				final boolean success = ok;
				final String resultId = id, resultMsg = msg;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (register && success)
							resultListener.registerSuccess(resultId);
						else if (register)
							resultListener.registerFail(resultMsg);
						else if (success)
							resultListener.verificationSuccess(resultMsg);
						else
							resultListener.verificationFail(resultMsg);
					}
				});
			}
		}.start();
	}

	private String send(Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
			query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		boolean get = "GET".equalsIgnoreCase(method);
		HttpURLConnection connection = (HttpURLConnection) new URL(get ? REGISTER_URL + "?" + query : REGISTER_URL)
				.openConnection();
		connection.setConnectTimeout(timeOut * 1000);
		connection.setReadTimeout(timeOut * 1000);
		try {
			if (!get) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
