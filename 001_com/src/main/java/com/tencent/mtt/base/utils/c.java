package com.tencent.mtt.base.utils;

/** DeviceUtils under its short name. */
public class c extends DeviceUtils {
}
