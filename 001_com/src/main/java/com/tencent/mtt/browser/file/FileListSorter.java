package com.tencent.mtt.browser.file;

/** FileSorter under the name the grouping code uses. */
public class FileListSorter extends FileSorter {
}
