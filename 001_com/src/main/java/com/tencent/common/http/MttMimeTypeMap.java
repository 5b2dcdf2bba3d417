package com.tencent.common.http;

import android.webkit.MimeTypeMap;

/**
 * The MIME types of file extensions: Android's own map.
 */
public class MttMimeTypeMap {
	public static MimeTypeMap getSingleton() {
		return MimeTypeMap.getSingleton();
	}
}
