/*
 * Horizontal toolbar whose buttons depend on a byte mode. Mode 0 shows send, copy, delete and
 * more; mode 1 shows a sub-bar with create folder, deselectView, selectAllView and sort; mode 2
 * shows a new file button; mode 3 shows a move button. setMode clears the bar and rebuilds it for
 * the chosen mode, while setDimmed and setToolButtonBarState only change the enabled state and
 * alpha of existing buttons. Every button comes from getImageTextView with this bar as its click
 * handler, and onClick forwards the clicked view to the listener set from outside.
 */
package com.zalrovia.openmaster.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageTextView;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

public class ToolButtonBar extends QBLinearLayout implements View.OnClickListener {

	private byte mode = 0;

	private Context context = null;

	private QBImageTextView sendView = null;

	private QBImageTextView copyView = null;

	private QBImageTextView deleteView = null;

	private QBImageTextView createFolderView = null;

	private QBImageTextView newFileView = null;

	private QBImageTextView moveView = null;

	private QBImageTextView sortView = null;

	private QBLinearLayout moreOperationBar = null;

	private QBImageTextView moreView = null;

	private ToolbarItemClickListener toolbarItemClickListener = null;

	public ToolButtonBar(Context context, byte mode) {
		super(context);
		this.mode = mode;
		// The context field must be set before setMode below, because every init helper builds its
		// views from this field through getImageTextView.
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundDrawable(MttResources.getDrawable(2130837581));
		setGravity(Gravity.CENTER_HORIZONTAL);
		setMode(mode);
	}

	/**
	 * 创建新建文件相关的功能栏
	 */
	private void initNewFileView() {
		newFileView = getImageTextView();
		newFileView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		newFileView.setText(MttResources.getString(2131427564)); 
		newFileView.setId(4008);
	}
	
	/**
	 * 创建移动文件相关的功能栏
	 */
	private void initMoveView() {
		moveView = getImageTextView();
		moveView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		moveView.setText(MttResources.getString(2131427441)); 
		moveView.setId(4200);
	}
	
	/**
	 * 创建发送,复制,删除
	 */
	private void initSendCopyDeleteViews() {
		// 发送 
		sendView = getImageTextView();
		sendView.setId(4001);
		sendView.setImageDrawable(MttResources.getDrawable(2130837544));
		// 复制
		copyView = getImageTextView();
		copyView.setId(4009);
		copyView.setImageDrawable(MttResources.getDrawable(2130837541));
		// 删除
		deleteView = getImageTextView();
		deleteView.setId(4002);
		deleteView.setImageDrawable(MttResources.getDrawable(2130837540));
		// 更多
		moreView = getImageTextView();
		moreView.setId(4005);
		moreView.setImageDrawable(MttResources.getDrawable(2130837582));
	}

	/**
	 * 创建新建子目录,全选,反选,排序
	 */
	private void initMoreOperationBar() {
		// The sub-bar and its views are built only once and then kept. Switching back to mode 1
		// re-adds the same instance, which works because removeAllViews in setMode has already
		// detached it.
		if (moreOperationBar == null) {
			// 新建目录
			moreOperationBar = new QBLinearLayout(context);
			moreOperationBar.setOrientation(LinearLayout.HORIZONTAL);
			moreOperationBar.setGravity(Gravity.CENTER_VERTICAL);

			createFolderView = getImageTextView();
			createFolderView.setId(4006);
			createFolderView.setImageDrawable(MttResources
					.getDrawable(2130837543));
			
			// 排序
			sortView = getImageTextView();
			sortView.setId(4007);
			sortView.setImageDrawable(MttResources
					.getDrawable(2130837545));
			// 其他...
			QBImageTextView deselectView = getImageTextView();
			QBImageTextView selectAllView = getImageTextView();

			// These two views get no text, icon or id here, and they lose the pressed-color
			// background that getImageTextView gave them.
			deselectView.setBackgroundDrawable(null);
			selectAllView.setBackgroundDrawable(null);

			moreOperationBar.addView(createFolderView);

			moreOperationBar.addView(deselectView);
			moreOperationBar.addView(selectAllView);

			moreOperationBar.addView(sortView);
		}
	}

	/**
	 * 设置删除和新建目录按钮是否置灰禁用,并通知监听器
	 */
	public void setDimmed(boolean dimedState) {
		// Example: dimedState true gives alpha 0.4 and disabled buttons; false gives alpha 1 and
		// enabled buttons. The null checks are needed because each view exists only after its mode
		// has been built, and createFolderView stays set even after the bar leaves mode 1.
		float currentAlpa = dimedState ? 0.4f : 1;
		if (deleteView != null) {
			deleteView.setAlpha(currentAlpa);
			deleteView.setEnabled(!dimedState);
		}

		if (createFolderView != null) {
			createFolderView.setAlpha(currentAlpa);
			createFolderView.setEnabled(!dimedState);
		}

		if (toolbarItemClickListener != null) {
			// The listener receives the same flag through setAllSelected, so the dimming and the
			// all-selected state are reported together.
			toolbarItemClickListener.setAllSelected(dimedState);
		}
	}

	public QBImageTextView getCreateFolderView() {
		return createFolderView;
	}

	/**
	 * 获取一个带图片+文字块的View
	 */
	public QBImageTextView getImageTextView() {
		QBImageTextView iTextView = new QBImageTextView(context);
		// Weight 1 with MATCH_PARENT makes sibling buttons split the bar's width evenly.
		// initNewFileView and initMoveView replace these params with unweighted ones.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		iTextView.setLayoutParams(params);
		iTextView.setTextSize(MttResources
				.getDimensionPixelSize(2131362041));
		iTextView.setGravity(Gravity.CENTER);
		iTextView.setOnClickListener(this);
		
		iTextView.setBackgroundDrawable(SelectorUtils.createColorSelector(0,
				MttResources.getColor(2131296446)));
		return iTextView;
	}

	public byte getMode() {
		return mode;
	}

	public QBImageTextView getMoreView() {
		return moreView;
	}

	public QBImageTextView getSendView() {
		return sendView;
	}

	public QBImageTextView getSortView() {
		return sortView;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set. The view is passed on unchanged, so the
		// listener can tell buttons apart by the ids assigned in the init helpers.
		if (toolbarItemClickListener != null) {
			toolbarItemClickListener.onMenuItemClick(v);
		}
	}

	/**
	 * 设置功能栏模式
	 */
	public void setMode(byte mode) {
		this.mode = mode;
		switch (this.mode) {
		case 0:
			// Each switch to mode 0 creates new send, copy, delete and more views, so getSendView
			// and getMoreView return the latest ones. A mode outside 0 to 3 stores the value but
			// leaves the current views in place.
			removeAllViews();
			// 初始化发送,复制,删除
			initSendCopyDeleteViews();
			// 添加子视图
			addView(sendView);
			addView(copyView);
			addView(deleteView);
			addView(moreView);

			break;
		case 1:
			removeAllViews();
			// 初始化新建目录,全选/反选,排序
			initMoreOperationBar();
			// 添加子视图
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			addView(moreOperationBar, params);
			
			break;
		case 2:
			removeAllViews();
			// 初始化新建文件
			initNewFileView();
			// 添加子视图
			addView(newFileView);
			
			break;
		case 3:
			removeAllViews();
			// 初始化移动文件
			initMoveView();
			// 添加子视图
			addView(moveView);
			
			break;
		}
	}

	public void setToolButtonBarState(boolean isActive) {
		// Only the current mode's main button is touched. Mode 0 changes both the enabled state
		// and the alpha of send, modes 2 and 3 change only the enabled state, and mode 1 changes
		// nothing.
		if (getMode() == 0) {
			sendView.setEnabled(isActive);
			sendView.setAlpha(isActive ? 1f : 0.4f);
		} else if (getMode() == 2) {
			newFileView.setEnabled(isActive);
		} else if (getMode() == 3) {
			moveView.setEnabled(isActive);
		}
	}

	public void setToolbarItemClickListener(ToolbarItemClickListener toolbarItemClickListener) {
		this.toolbarItemClickListener = toolbarItemClickListener;
	}
}
