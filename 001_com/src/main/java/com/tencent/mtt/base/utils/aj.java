package com.tencent.mtt.base.utils;

/** PackageUtils under its short name. */
public class aj extends PackageUtils {
}
