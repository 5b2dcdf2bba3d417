package com.tencent.mtt.browser.file;

import java.util.ArrayList;

/** Gets the result of a query started with FileQueryService.a(type, callback, params): the files and the request id. */
public interface p {
	void a(ArrayList files, int requestId);
}
