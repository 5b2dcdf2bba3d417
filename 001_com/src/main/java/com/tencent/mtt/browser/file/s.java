package com.tencent.mtt.browser.file;

/** FileOperationHandler under the short name the image viewer uses. */
public interface s extends FileOperationHandler {
}
