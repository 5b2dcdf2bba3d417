package com.tencent.mtt.base.utils;

import android.content.Context;

/** FileOperationHub under its short name. */
public class k extends FileOperationHub {
	public k(Context context) {
		super(context);
	}
}
