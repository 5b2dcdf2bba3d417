package com.tencent.mtt.browser.file;

/** FSFileInfoFactory under its short name. */
public class b_2 extends FSFileInfoFactory {
}
