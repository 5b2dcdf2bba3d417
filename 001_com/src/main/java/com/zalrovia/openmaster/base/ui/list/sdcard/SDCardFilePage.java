/*
 * Hosts the sdcard browsing view as a page of a function window. onPageCreated reads the mode,
 * source files and page parameters from the window bundle, so it must run before
 * createContentView, which builds the SdcardPage from them. For mode 1 or 2, createContentView
 * also hands the source files to the page. Back presses go first to the view's own modes and
 * navigation, and the page is left only when the view cannot go back.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.view.View;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

import java.util.List;

public class SDCardFilePage extends FunctionPageBase implements PageStateListener {

	private SdcardPage pageView;

	private FunctionWindow fileFilter = null;

	private FilePageParam pageParams = null;

	private int sdCardMode;
	private List srcFiles;

	@Override
	public void onPageCreated() {
		sdCardMode = window.getBundle().getInt(
				"sdCardMode", 0);
		srcFiles = window.getBundle().getParcelableArrayList(
				"srcfiles");
		pageParams = (FilePageParam) window.getBundle().getParcelable(
				"normalPageParams");
		fileFilter = FunctionWindowConfigs.createTitleConfig(pageParams.title);
	}

	@Override
	public void onVisibilityChanged(boolean isEditMode) {
		pageView.updateMode(isEditMode);
	}

	@Override
	public boolean onBackPressed(int keyCode) {
		boolean consumed = true;
		// 页面自身未处理返回时才交给父类处理
		if (pageView.isEditMode()) {
			// In edit mode, a back press the view cannot handle exits; otherwise it is consumed
			// with nothing else done here.
			if (!pageView.canGoBack()) {
				navigateUp();
				consumed = super.onBackPressed(keyCode);
			}
		} else if (pageView.isSelectMode()) {
			// In select mode, back refreshes the pages and is always consumed.
			pageView.refreshPages();
		} else if (!pageView.canGoBack()) {
			navigateUp();
			consumed = super.onBackPressed(keyCode);
		}
		return consumed;
	}

	@Override
	public void onAttach() {

	}

	@Override
	public void onPageHidden() {

	}

	protected void navigateUp() {
		pageView.prepareExit();
	}

	@Override
	protected View createContentView() {
		pageView = new SdcardPage(context, fileFilter, pageParams);
		pageView.setOnModeChangedListener(this);
		pageView.setWindowListeners(window.getTitleBar(), window);
		pageView.setLunchMode(true);
		switch (sdCardMode) {
		// Modes 1 and 2 both pass srcFiles and differ only in the boolean flag; any other mode,
		// including the default 0, skips setPages.
		case 1:
			pageView.setPages(srcFiles, true);
			break;
		case 2:
			pageView.setPages(srcFiles, false);
			break;
		default:
			break;
		}
		return pageView;
	}

}
