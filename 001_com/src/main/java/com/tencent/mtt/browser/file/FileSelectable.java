package com.tencent.mtt.browser.file;

/** A file list that takes file-operation results: FileOperationCallback under its list name. */
public interface FileSelectable extends FileOperationCallback {
}
