package com.tencent.common.http;

import java.io.InputStream;

/**
 * The body stream of an MttResponse.
 */
public class MttInputStream {
	private final InputStream mImpl;

	public MttInputStream(InputStream impl) {
		mImpl = impl;
	}

	public InputStream getImpl() {
		return mImpl;
	}
}
