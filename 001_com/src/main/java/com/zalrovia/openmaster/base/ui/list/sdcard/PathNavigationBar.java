/*
 * Shows the current folder path as a row of clickable breadcrumbs: a fixed root cell with id 0
 * and, inside a horizontal scroll view, one PathItemView per deeper level. crumbCount tracks the
 * number of cells in crumbContainer, and each cell's id is its 1-based depth. A click passes that
 * id to SdcardListView.popTo and then trims every cell after it. pushCrumb adds or removes one
 * cell when the path changes, navigateTo trims to a given depth, and setAdapter must be called
 * before any click.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

public class PathNavigationBar extends QBLinearLayout implements View.OnClickListener {

	/**
	 * Read once when the class loads, so every bar has the same height, which getItemHeight
	 * exposes.
	 */
	private static int itemHeight = MttResources.getDimensionPixelOffset(R.dimen.path_browser_item_height);

	private static final String rootLabel = MttResources.getString(R.string.sdcard);
	/**
	 * 当前处在的路径
	 */
	private FilePageParam currentParam = null;

	/**
	 * 根路径
	 */
	private PathItemView rootItem = null;

	/**
	 * 可以滑动的面板
	 */
	private HorizontalScrollView scrollView = null;

	/**
	 * 装载所有路径元素
	 */
	private QBLinearLayout crumbContainer = null;

	/**
	 * 路径点击时回调
	 */
	private SdcardListView listener = null;

	/**
	 * 路径元素数量
	 */
	private int crumbCount = 0;

	public PathNavigationBar(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
		setBackgroundColor(MttResources.getColor(R.color.path_browser_bg_color));
		buildViews();
	}

	private void buildViews() {
		// 创建根路径的View
		rootItem = new PathItemView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootItem.setLayoutParams(params);
		rootItem.setText(MttResources.getString(R.string.sdcard));
		rootItem.setGravity(Gravity.CENTER);
		rootItem.setClickable(true);
		rootItem.setOnClickListener(this);
		// Id 0 means a click on the root pops back to the root and trims all crumbs.
		rootItem.setId(0);

		addView(rootItem);

		// 创建可滑动的传递ScrollView的LinearLayout
		scrollView = new CrumbScrollView(this, getContext());
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		crumbContainer = new QBLinearLayout(getContext());

		scrollView.addView(crumbContainer);
		addView(scrollView, params);

	}

	/**
	 * 移除位置truncTo及其之后的路径元素
	 * 
	 * @param truncTo
	 *            (长度)
	 */
	private void trimCrumbs(int truncTo) {
		// Removes cells from the end backwards so each index stays valid. Example: with crumbCount
		// 3 and truncTo 1, the cells at 2 and then 1 go, leaving only the first.
		for (int i = crumbCount - 1; i >= truncTo; i--) {
			crumbContainer.removeViewAt(i);
		}
		crumbCount = truncTo;
	}

	/**
	 * 压入或弹出一个路径元素
	 * 
	 * @param param
	 * @param isPop
	 */
	private void updateCrumb(FilePageParam param, boolean isPop) {
		if (isPop) {
			// Precondition: at least one crumb exists, because the count is decremented before
			// that index is removed.
			crumbContainer.removeViewAt(--crumbCount);
		} else {
			String path = param.title;
			PathItemView item = new PathItemView(getContext());
			String displayName = path;
			// 显示前10位, 后加"..."
			if (!TextUtils.isEmpty(path)) {
				// Example: a 14-character title shows its first 10 characters plus "...", and a
				// title of 10 or fewer characters shows in full. A null or empty title is set as
				// is.
				if (path.length() > 10) {
					displayName = path.substring(0, 10) + "...";
				}
			}
			// Pre-incrementing makes the new cell's id equal to the new count, which is its depth,
			// so the first crumb gets id 1.
			item.setId(++crumbCount);
			item.setText(displayName);
			item.setOnClickListener(this);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			item.setLayoutParams(params);
			crumbContainer.addView(item);
			crumbContainer.requestLayout();
		}

	}

	public static int getItemHeight() {
		return itemHeight;
	}

	final int getTotalLength() {
		// Estimates the crumbs' width as their count times the root cell's current width, so the
		// result is 0 before layout.
		return crumbCount * rootItem.getWidth();
	}

	public void navigateTo(FilePageParam param, int position) {
		trimCrumbs(position);
		currentParam = param;
	}

	public void pushCrumb(FilePageParam param, boolean isPop) {
		if (param == null) {
			return;
		}
		// The crumbs change only when the path differs, so repeating the same path does nothing.
		// This holds for a pop too, and param becomes the new current path either way.
		if (currentParam == null || currentParam.path == null || !currentParam.path.equals(param.path)) {
			currentParam = param;
			updateCrumb(param, isPop);
		}
	}

	@Override
	public void onClick(View view) {
		// popTo runs before trimming, so the listener is called while the crumbs still show the
		// old depth.
		listener.popTo(view.getId());
		trimCrumbs(view.getId());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setAdapter(SdcardListView listener) {
		this.listener = listener;

	}

	/**
	 * 设置路径条及其所有元素是否可用
	 * 
	 */
	public void setItemEnable(boolean isEnable) {
		for (int i = 0; i < crumbContainer.getChildCount(); i++) {
			PathItemView item = (PathItemView) crumbContainer.getChildAt(i);
			item.setTextViewEnable(isEnable);
			item.setEnabled(isEnable);
		}

		rootItem.setTextViewEnable(isEnable);
		rootItem.setEnabled(isEnable);
		// 改变整个bar的透明度
		if (isEnable) {
			setAlpha(1f);
		} else {
			// The whole bar is dimmed to 40% opacity while disabled.
			setAlpha(0.4f);
		}
	}

	public void setRootPath(String root) {
		String rPath;
		// A null or empty root falls back to the sdcard label read at class load.
		if (TextUtils.isEmpty(root)) {
			rPath = rootLabel;
		} else {
			rPath = root;
		}
		rootItem.setText(rPath);
	}
}
