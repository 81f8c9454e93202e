/*
 * Runs HTTP requests over HttpURLConnection and returns the response body. open sets the timeouts,
 * and post and postMultipart write a UTF-8 form body. readBody accepts only status 200, reads the
 * whole body and always disconnects. downloadFile saves a GET reply under the same file name that
 * FileFetcher later looks up, so both sides must build names the same way.
 */
package com.hj.ssn.http;

import com.hj.ssn.bean.FormFile;
import com.hj.ssn.cache.FileFetcher;
import com.hj.ssn.util.AppConfig;
import com.hj.ssn.util.DebugLog;
import com.hj.ssn.util.DialogUtil;
import com.hj.ssn.util.FileUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP请求 (HttpURLConnection)
 */
public class HttpClient {

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		// Connecting may take up to 15 s and reading up to 30 s; a timeout reaches the caller as
		// an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	/** HTTP 200 时的内容，否则抛出异常 */
	private static byte[] readBody(HttpURLConnection conn) throws IOException {
		try {
			// Any status other than 200, including other 2xx codes such as 204, throws, so callers
			// get a body only on success.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			try {
				return DialogUtil.readBytes(in);
			} finally {
				in.close();
			}
		} finally {
			// The outer finally disconnects even when the status check or the read throws.
			conn.disconnect();
		}
	}

	public static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// A null map gives an empty list, so post sends an empty body and postMultipart sends only
		// the closing boundary.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}
		return pairs;
	}

	/** 表单POST，返回内容文本 */
	public static String post(String url, Map<String, String> params)
			throws IOException {
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// Pairs are form-encoded in UTF-8; for example {a=1 2} becomes a=1+2. The stream is closed
		// before readBody asks for the response code.
		out.write(URLEncodedUtils.format(toNameValuePairs(params), "UTF-8")
				.getBytes("UTF-8"));
		out.close();
		return new String(readBody(conn), "UTF-8");
	}

	/** multipart/form-data POST，返回内容文本 */
	public static String postMultipart(String url, Map<String, String> params,
			FormFile[] files) throws IOException {
		// The boundary is ----ssn followed by the current time in milliseconds. Each part starts
		// with -- and the boundary, and the body ends with the boundary followed by --.
		String boundary = "----ssn" + System.currentTimeMillis();
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (NameValuePair pair : toNameValuePairs(params)) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ pair.getName() + "\"\r\n\r\n"
					+ (pair.getValue() == null ? "" : pair.getValue()) + "\r\n")
					.getBytes("UTF-8"));
		}
		// files must not be null; an empty array sends only the text fields.
		for (FormFile file : files) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
					+ file.getFieldName() + "\"; filename=\"" + file.getFileName()
					+ "\"\r\nContent-Type: " + file.getContentType() + "\r\n\r\n")
					.getBytes("UTF-8"));
			out.write(file.getData());
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		return new String(readBody(conn), "UTF-8");
	}

	/**
	 * GET下载到目录dir，文件名为FileFetcher下次所找的名字：无参数时为toFileName(url)，
	 * 有参数时为[用户id_]functionName_CurrentPage_toFileName(带参数的url)。
	 * 下载失败时不写文件。
	 */
	public static File downloadFile(String url, Map<String, String> params,
			String dir) {
		File file = null;
		try {
			// With functionName list, CurrentPage 2 and user 7 logged in, the name is 7_list_2_
			// followed by toFileName of the URL with the parameters appended.
			url = FileFetcher.appendParams(url, params);
			String name = FileUtil.toFileName(url);
			if (params != null) {
				name = params.get("functionName") + "_"
						+ params.get("CurrentPage") + "_" + name;
				if (AppConfig.currentLogin != null) {
					name = AppConfig.currentLogin.getUserId() + "_" + name;
				}
			}
			// The File is created before the request. If the download fails after this line, the
			// error is logged and this path is still returned. An exception earlier returns null.
			file = new File(dir, name);
			FileUtil.writeFile(dir, name, readBody(open(url)));
		} catch (Exception e) {
			DebugLog.logError("HttpClient", "downloadFile " + url + " " + e);
		}
		return file;
	}
}
