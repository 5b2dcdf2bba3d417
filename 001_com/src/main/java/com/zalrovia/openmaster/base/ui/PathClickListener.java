/*
 * Handles a tap on the path line of the properties dialog. It closes the dialog, tells the
 * optional path callback, and opens the folder in the page launcher.
 */
package com.zalrovia.openmaster.base.ui;

import android.view.View;

import java.io.File;

/** A tap on the path of the properties dialog closes it and opens that folder (a file's own folder). */
class PathClickListener implements View.OnClickListener {

	private final FileDetailView view;

	PathClickListener(FileDetailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, so the page that is opened is not left underneath it.
		if (view.currentDialog != null) {
			view.currentDialog.dismiss();
		}
		if (view.sdCardPathListener != null) {
			// The callback gets the raw path, even when it names a file.
			view.sdCardPathListener.onPathSelected(view.filePath);
		}
		if (view.filePath != null) {
			File path = new File(view.filePath);
			// A file opens its folder, so /sdcard/a/b.txt opens /sdcard/a. isDirectory is also
			// false for a path that no longer exists, so that case opens the parent as well.
			PageLauncher.launchPath(view.getContext(), path.isDirectory() ? path.getPath() : path.getParent());
		}
	}
}
