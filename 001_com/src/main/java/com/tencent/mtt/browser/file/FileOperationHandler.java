/*
 * Lets a page pass file actions on to whichever component performs them, without depending on that
 * component.
 */
package com.tencent.mtt.browser.file;

/** The file actions a page hands on: open with an outside app, copy or move, share. */
public interface FileOperationHandler {
	void openFile(String filePath);

	boolean moveOrCopyFile(String src, String dst, boolean isCut, boolean isDir);

	void shareFiles(String[] paths);
}
