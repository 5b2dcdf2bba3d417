package com.tencent.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends an MttRequestBase over HttpURLConnection (which follows the JVM's http.proxyHost and
 * http.proxyPort settings).
 */
public class Requester {
	private int mConnectTimeout = 30000;
	private int mReadTimeout = 30000;

	/**
	 * This stack adds no headers of its own to the request's (only HttpURLConnection's defaults).
	 */
	public void setIsRemoveHeader(boolean remove) {
	}

	public void setConnectTimeout(int ms) {
		mConnectTimeout = ms;
	}

	public void setReadTimeout(int ms) {
		mReadTimeout = ms;
	}

	/**
	 * This stack keeps no cookie store, so no cookie is sent either way.
	 */
	public void setCookieEnable(boolean enable) {
	}

	/**
	 * This stack has no debug reporting to switch.
	 */
	public void setQDebugEnable(boolean enable) {
	}

	public MttResponse execute(MttRequestBase request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
		connection.setConnectTimeout(mConnectTimeout);
		connection.setReadTimeout(mReadTimeout);
		connection.setUseCaches(false);
		connection.setInstanceFollowRedirects(true);
		byte[] postData = request.getPostData();
		boolean post = request.getMethod() == MttRequestBase.METHOD_POST;
		connection.setRequestMethod(post ? "POST" : "GET");
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		if (post) {
			connection.setDoOutput(true);
			byte[] body = postData == null ? new byte[0] : postData;
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		int status = connection.getResponseCode();
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		return new MttResponse(connection, status, in == null ? null : new MttInputStream(in));
	}
}
