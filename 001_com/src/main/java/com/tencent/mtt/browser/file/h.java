package com.tencent.mtt.browser.file;

/** FileSorter under its short name. */
public class h extends FileSorter {
}
