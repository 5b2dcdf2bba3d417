package com.tencent.mtt.base.utils;

/** DateUtils under its short name. */
public class b extends DateUtils {
}
