package com.tencent.mtt.browser.file;

/** FileListUtils under the name the app list uses. */
public class ListDiffHelper extends FileListUtils {
}
