/*
 * Receives the rows of a background query together with the id that query returned when it was
 * started.
 */
package com.tencent.mtt.browser.file;

import java.util.ArrayList;

/** Gets the result of a query started with FileQueryService.query(type, callback, params): the files and the request id. */
public interface FileQueryCallback {
	void onFilesQueried(ArrayList files, int requestId);
}
