package com.zalrovia.openmaster.base.ui;

import android.view.View;

/** A tap on the path of the properties dialog closes it and opens the path. */
class PathClickListener implements View.OnClickListener {

	private final FileDetailView view;

	PathClickListener(FileDetailView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.currentDialog != null) {
			view.currentDialog.dismiss();
		}
		if (view.sdCardPathListener != null) {
			view.sdCardPathListener.onPathSelected(view.filePath);
		}
	}
}
