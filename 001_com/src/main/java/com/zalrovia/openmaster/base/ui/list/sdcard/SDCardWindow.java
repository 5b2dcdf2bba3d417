/*
 * Window that opens the sdcard page. When created, it reads the page parameters from its bundle,
 * builds the title configuration from their title, and installs SDCardFilePage as the initial
 * page. It also finishes a pending wallpaper crop when an activity result with request code 201
 * arrives.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.content.Intent;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.WallPaperUtils;

public class SDCardWindow extends FunctionWindowBase {
	
	/** 初始页面 */
	private SDCardFilePage filePage;
	
	/** 页面参数 */
	private FilePageParam pageParam = null;

	public SDCardWindow(Context context, int windowType) {
		super(context, windowType);
	}
	
	@Override
	public void onPageCreated() {
		super.onPageCreated();

		pageParam = (FilePageParam) getBundle().getParcelable("normalPageParams");
		// normalPageParams must be present in the bundle, since its title is read directly.
		config = FunctionWindowConfigs.createTitleConfig(pageParam.title);

		filePage = (SDCardFilePage) this.createPage(SDCardFilePage.class);

		// 窗口配置
		this.setTitleParam(config);
		this.setInitialPage(filePage);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
				
		switch (requestCode) {
		case 201:
			WallPaperUtils.finishPendingCrop(activity);
			break;
		default:
			break;
		}
	}

}
