/*
 * Copies the dialog's path to the system clipboard as plain text when the path line is
 * long-pressed.
 */
package com.zalrovia.openmaster.base.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** A long press on the path of the properties dialog copies the path. */
class PathLongClickListener implements View.OnLongClickListener {

	private final FileDetailView view;

	PathLongClickListener(FileDetailView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		if (view.filePath == null) {
			// When there is no path, returning false leaves the long press unconsumed.
			return false;
		}
		ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		// "path" is only the clip's label. The text that gets pasted is the full path.
		clipboard.setPrimaryClip(ClipData.newPlainText("path", view.filePath));
		return true;
	}
}
