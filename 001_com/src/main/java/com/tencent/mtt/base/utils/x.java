package com.tencent.mtt.base.utils;

/** FileGroupHelper under its short name. */
public class x extends FileGroupHelper {
}
