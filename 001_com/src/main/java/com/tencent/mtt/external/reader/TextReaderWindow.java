/*
 * Holds the path of the file to read, taken from "filePath" in the window's data. On page creation
 * it titles the window with the file's name and shows TextReaderPage, which reads the path back
 * through getPath.
 */
package com.tencent.mtt.external.reader;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtt.base.utils.FileOperationHub;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.config.OneTimeFlags;

import java.io.File;

/**
 * Window 4013, the text reader: the file named by "filePath" in the window's data, shown page by
 * page (TextReaderPage). Back closes it.
 */
public class TextReaderWindow extends FunctionWindowBase {

	private final String path;

	public TextReaderWindow(Context context, Bundle data, FileOperationHub operations, OneTimeFlags flags) {
		super(context, 4013);
		path = data != null ? data.getString("filePath") : null;
	}

	public String getPath() {
		return path;
	}

	@Override
	public void onPageCreated() {
		FunctionWindow title = getCurrentTitleParam();
		// Without data or a "filePath" entry the title is null; "/sdcard/a.txt" shows as "a.txt".
		title.title = path != null ? new File(path).getName() : null;
		setTitleParam(title);
		setInitialPage(createPage(TextReaderPage.class));
	}
}
