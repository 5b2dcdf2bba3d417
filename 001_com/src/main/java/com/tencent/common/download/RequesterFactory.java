package com.tencent.common.download;

import com.tencent.common.http.Requester;

/**
 * Gives a new Requester for each try. The framework chooses among network stacks by type and
 * flags; this build has one, over HttpURLConnection.
 */
public class RequesterFactory {
	public static Requester getRequester(int type, int flags) {
		return new Requester();
	}
}
