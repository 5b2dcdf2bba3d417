package com.tencent.mtt.base.utils;

/** SettingsHelper under its short name. */
public class as extends SettingsHelper {
}
