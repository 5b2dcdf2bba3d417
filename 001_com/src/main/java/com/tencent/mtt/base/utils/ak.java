package com.tencent.mtt.base.utils;

/** ScreenUtils under its short name. */
public class ak extends ScreenUtils {
}
