package com.tencent.mtt.browser.file;

/** FSFileInfoFactory under the name the size callers use. */
public class FileSizeHelper extends FSFileInfoFactory {
}
