/*
 * Hosts the file category screens inside a function window. On creation it reads its parameters
 * from the bundle, builds a titled header with a more button and a bottom toolbar, and creates a
 * file-operation helper. Editable pages register their checkable adapter through
 * setCurrentEditableAdatper, which rebuilds the toolbar's menu controller around that adapter.
 * Back steps to the previous inner page unless the registered adapter is in edit mode. Layout
 * changes mark item views dirty and post a delayed message to a handler.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.PageLauncher;
import com.zalrovia.openmaster.base.ui.ToolButtonBar;
import com.zalrovia.openmaster.base.ui.ToolbarItemClickListener;
import com.zalrovia.openmaster.base.ui.action.FileMenuController;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.CheckableListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.menu.PopupMenu;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

public class FileCategoryPage extends FunctionWindowBase implements View.OnClickListener, PageStateListener {

	/**
	 * The more button's id. onClick compares against the literal 1004, so the two must stay equal.
	 */
	private static int imageViewId = 1004;
	protected ImageView moreView;
	protected FilePageParam pageParam;
	protected ToolButtonBar toolBar;

	protected ToolbarItemClickListener toolbarItemListener;
	protected CheckableListAdapter editAdapter;
	private Handler delayHandler;
	
	protected FileOperationHub fileOperator;
	protected FunctionWindow functionWindow;
	private boolean thirdCallMode = false;
	
	public FileCategoryPage(Context context) {
		super(context, 1);
	}
	
	private View createMoreView()
	{
		moreView = new ImageView(activity);
		moreView.setClickable(true);
		moreView.setScaleType(ImageView.ScaleType.CENTER);
		moreView.setOnClickListener(this);
		moreView.setId(imageViewId);
		// File type 11 gets no icon, but the button stays clickable.
		if (pageParam.fileType != 11) {
			moreView.setImageDrawable(MttResources.getDrawable(2130837674));
		}
		return moreView;
	
	}
	
	private void readPageParams() {
		Bundle bundle = getBundle();
		// The bundle must carry a FilePageParam under normalPageParams. thirdCallMode defaults to
		// false when its key is absent.
		pageParam = (FilePageParam) bundle.getParcelable("normalPageParams");
		thirdCallMode = bundle.getBoolean("thirdCallMode", false);
	}
	
	@Override
	public void onPageCreated() {
		super.onPageCreated();

		// Must come before createMoreView and the title config, both of which read pageParam.
		readPageParams();
		
		functionWindow = FunctionWindowConfigs.createCustomViewWithTitleConfig(
				createMoreView(), this, pageParam.title, pageParam.fileType);
		setTitleParam(functionWindow);
		
		toolBar = new ToolButtonBar(activity, (byte) 0);
		toolBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, MttResources.getDimensionPixelSize(2131361965)));
		setToolBar(toolBar);
		
		fileOperator = new FileOperationHub(activity);
		delayHandler = new handlerDelay(this);
	}
	
	@Override
	public void onLayoutChanged(int width,int height) {
		super.onLayoutChanged(width, height);
		FileInfoItemView.layoutDirty = true;
		// Sets the static dirty flag on FileInfoItemView, then posts message 0 to the handler 250
		// ms later.
		delayHandler.sendEmptyMessageDelayed(0, 250);
	}
	
	@Override
	public void onVisibilityChanged(boolean isVisible) {
	}
	
	@Override
	public boolean onBackPressed(int reason) {
		// When past the first inner page and not in edit mode, the current inner page handles
		// back, the window refreshes, and the press counts as handled. Otherwise the base class
		// decides. Example: at index 2 with editAdapter null, back stays inside; at index 0 it
		// falls through.
		if(getCurrentPageIndex() > 0 && (editAdapter==null || !editAdapter.isEditMode())) {
			getCurrentFunctionPage().onBackPressed(reason);
			refresh();
			return true;
		}
		return super.onBackPressed(reason);
	}
	
	public boolean isThirdCallMode() {
		return thirdCallMode;
	}

	public void refreshMoreMenu() {
		if (toolbarItemListener != null) {
			// Only a menu already showing is rebuilt: it is dismissed, then shown again anchored
			// to the toolbar's more view. The cast holds because setCurrentEditableAdatper
			// installs a FileMenuController.
			PopupMenu menu = ((FileMenuController)toolbarItemListener).getMenuPopup();
			if (menu!=null && menu.isShowing()) {
				menu.dismiss();
				((FileMenuController)toolbarItemListener).showPopup(toolBar.getMoreView(), menu);
			}
		}
	}
	
	public void finishActivity() {
		if (activity != null) {
			activity.finish();
		}
	}
	
	public FilePageParam getFilePageParam() {
		return pageParam;
	}
	
	public ToolButtonBar getToolBar() {
		return toolBar;
	}
	
	@Override
	public void onClick(View view) {
		// A tap on the more button opens a new category page of the same file type, passing 4022.
		if (view.getId() == 1004) {
			PageLauncher.launchFilePage(activity, FilePageFactory
					.createCategoryPage(pageParam.fileType), 4022);
		}
	}
	
	/**
	 * 给moreMenu设置adapter
	 * @param editAdapter
	 */
	public void setCurrentEditableAdatper(CheckableListAdapter editAdapter){
		// Each call builds a new controller, so the toolbar menu acts on the latest adapter.
		// toolBar is created in onPageCreated, so this must run after it.
		this.editAdapter = editAdapter;
		
		this.toolbarItemListener = new FileMenuController(activity, editAdapter);
		toolBar.setToolbarItemClickListener(toolbarItemListener);
	}

}
