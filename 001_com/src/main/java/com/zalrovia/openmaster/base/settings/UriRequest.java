/*
 * Turns a settings content Uri and an optional selection into a table and a where clause. With one
 * path segment, the caller's selection passes through unchanged. With two segments, the second one
 * becomes a name=? match. Any other shape is rejected.
 */
package com.zalrovia.openmaster.base.settings;

import android.net.Uri;
import android.text.TextUtils;

/**
 * What a settings Uri asks for: content://fm_settings/TABLE addresses the table,
 * content://fm_settings/TABLE/NAME the one setting of that name.
 */
class UriRequest {

	final String table;
	final String selection;
	final String[] selectionArgs;

	UriRequest(Uri uri, String selection, String[] selectionArgs) {
		// The caller's selection and args are kept as given, and both may be null.
		if (uri.getPathSegments().size() == 1) {
			this.table = uri.getPathSegments().get(0);
			this.selection = selection;
			this.selectionArgs = selectionArgs;
		} else if (uri.getPathSegments().size() == 2 && TextUtils.isEmpty(selection)) {
			this.table = uri.getPathSegments().get(0);
			this.selection = "name=?";
			this.selectionArgs = new String[] {uri.getPathSegments().get(1)};
		} else {
			// Three or more segments, no segment at all, or a two-segment Uri with its own
			// selection all end here.
			throw new IllegalArgumentException("Invalid URI: " + uri);
		}
	}
}
