package com.tencent.common.http;

import java.net.HttpURLConnection;

/**
 * The answer to one request: status, length and body of an HttpURLConnection.
 */
public class MttResponse {
	private final HttpURLConnection mConnection;
	private final int mStatusCode;
	private final MttInputStream mInputStream;

	MttResponse(HttpURLConnection connection, int statusCode, MttInputStream inputStream) {
		mConnection = connection;
		mStatusCode = statusCode;
		mInputStream = inputStream;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * The body; null when the reply has none.
	 */
	public MttInputStream getInputStream() {
		return mInputStream;
	}

	/**
	 * -1 when the server did not say.
	 */
	public long getContentLength() {
		return mConnection.getContentLengthLong();
	}

	public void close() {
		mConnection.disconnect();
	}
}
