package com.tencent.common.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request for Requester.execute.
 */
public class MttRequestBase {
	public static final byte METHOD_GET = 0;
	public static final byte METHOD_POST = 1;

	/**
	 * No Referer header is sent (Requester never adds one).
	 */
	public boolean mForceNoReferer = false;

	private String mUrl;
	private byte mMethod = METHOD_GET;
	private byte[] mPostData;
	private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

	public void setUrl(String url) {
		mUrl = url;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setMethod(byte method) {
		mMethod = method;
	}

	public byte getMethod() {
		return mMethod;
	}

	public void setPostData(byte[] data) {
		mPostData = data;
	}

	public byte[] getPostData() {
		return mPostData;
	}

	/**
	 * true: the caller sets Content-Type as a header. Either way a Content-Type header added here
	 * is sent as given, and without one HttpURLConnection's default applies.
	 */
	public void setCustomContentType(boolean custom) {
	}

	public void addHeader(String name, String value) {
		mHeaders.put(name, value);
	}

	public Map<String, String> getHeaders() {
		return mHeaders;
	}
}
