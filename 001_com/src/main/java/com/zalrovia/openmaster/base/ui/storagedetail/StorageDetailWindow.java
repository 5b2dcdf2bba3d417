/*
 * Window whose setup creates one StorageDetailPage and shows it as the initial page once the base
 * class reports its pages created.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;

import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;

/**
 * 存储详情窗口
 */
public class StorageDetailWindow extends FunctionWindowBase {

	public StorageDetailWindow(Context context) {
		super(context, 1);
	}
	
	@Override
	public void onPageCreated(){
		super.onPageCreated();
		setInitialPage(createPage(StorageDetailPage.class));
	}

}
