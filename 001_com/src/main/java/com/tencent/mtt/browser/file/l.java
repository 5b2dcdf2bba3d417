package com.tencent.mtt.browser.file;

/** FileQueryService under its short name. */
public class l extends FileQueryService {
}
