/*
 * Shows picture albums as a file list within the picture category. The parent PictureCategoryPage,
 * taken in onPageCreated, supplies the title, the file parameters, the toolbar and the third-call
 * flag. In third-call mode the adapter allows multi-select and long-press editing is off.
 * Otherwise a long press starts editing through the edit helper.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

/**
 * 图片分类中“相册”对应的列表视图Page
 */
@Deprecated
public class PictureAlbumListPage extends EditablePageBase {

    private FileListPage listView;

    private AlbumListAdapter listAdapter;

    PictureCategoryPage parentPage;

    @Override
    public void onPageCreated() {
        this.parentPage = (PictureCategoryPage) this.window;
    }

    @Override
    public boolean onBackPressed(int pageRelationIndex) {
        // Refreshes the list before back is handled; this needs createContentView to have run.
        this.listView.refresh2();
        return super.onBackPressed(pageRelationIndex);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        setTitle(this.parentPage.getFilePageParam().title);
    }

    /**
     * 文件列表创建
     */
    @Override
    protected View createContentView() {
        initList(this.parentPage.getFilePageParam());
        return listView;
    }

    /**
     * 初始化文件列表组
     * 
     * @param pageParam
     */
    private void initList(FilePageParam pageParam) {
        listAdapter = new AlbumListAdapter(this, context, pageParam);

        //判断第三方调用模式
        listAdapter.setMultiSelect(this.parentPage.isThirdCallMode());

        // 初始化文件列表
        listView = new FileListPage(context, listAdapter, pageParam);
        // Long press is enabled only outside third-call mode.
        this.listView.setLongClickEnabled(!this.parentPage.isThirdCallMode());

        // Data loading starts before the adapter is registered for editing.
        listAdapter.loadData();

        this.setEditAdapter(listAdapter);

        listAdapter.setPagerAdapter((PageStateListener) editHelper);
        listAdapter.setToolBar(this.parentPage.getToolBar());
    }

}
