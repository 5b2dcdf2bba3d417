/*
 * Shows pictures as a grid inside a vertical container. setPageParam must be called before the
 * page is attached or built, because the title, the adapter and the grid all read that parameter.
 * createContentView loads data through a PicWallAdapter, registers the adapter with the edit
 * helper and the parent toolbar, and sizes the grid columns. Later size changes reset the column
 * count.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

/**
 * 文件分类图片墙视图
 */
public class FilePicWallPage extends EditablePageBase {

    private QBLinearLayout wallView;

    /** 图片网格 */
    private PictureGridView gridView;

    /** 图片适配器 */
    private PictureWallListAdapter wallAdapter;

    private FilePageParam pageParam;

    public void setPageParam(FilePageParam pageParam) {
        this.pageParam = pageParam;
    }

    @Override
    public void onPlayIndexChanged(int level, int orientation) {
        // Size changes that arrive before createContentView are ignored.
        if (gridView != null) {
            gridView.onSizeChanged(level, orientation);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        setTitle(this.pageParam.title);
    }

    /**
     * 文件列表创建
     */
    @Override
    protected View createContentView() {

        wallView = new QBLinearLayout(context);
        // -1 is MATCH_PARENT for both width and height.
        wallView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        wallView.setOrientation(LinearLayout.VERTICAL);

        wallAdapter = new PicWallAdapter(this, context, pageParam, false);
        // Third-call mode turns on multi-select so that several pictures can be picked.
        wallAdapter.setMultiSelect(((FileCategoryPage) this.window).isThirdCallMode());
        wallAdapter.loadData();

        wallAdapter.setToolBar(((FileCategoryPage) this.window).getToolBar());

        this.setEditAdapter(wallAdapter);
        // 设置适配器的点击代理监听器，切换进入编辑模式
        wallAdapter.setPagerAdapter((PageStateListener) editHelper);

        gridView = new PictureGridView(context, wallAdapter, pageParam);
        LinearLayout.LayoutParams gridViewLp = new LinearLayout.LayoutParams(-1, -1);
        gridView.setLayoutParams(gridViewLp);
        // initGrid sets spacing, padding and the first column count before the adapter is
        // attached.
        gridView.initGrid();

        gridView.setAdapter(wallAdapter);

        wallView.addView(gridView);

        return wallView;
    }

    /**
     *  取消数据加载
     */
    @Override
    protected void onCancelLoading() {
        // Needs createContentView to have run, since the adapter is created there.
        wallAdapter.onDestroy();
    }

}
