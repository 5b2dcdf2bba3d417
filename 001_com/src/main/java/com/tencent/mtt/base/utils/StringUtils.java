package com.tencent.mtt.base.utils;

/** The string helpers under this package's name: see com.tencent.common.utils.StringUtils. */
public class StringUtils extends com.tencent.common.utils.StringUtils {
}
