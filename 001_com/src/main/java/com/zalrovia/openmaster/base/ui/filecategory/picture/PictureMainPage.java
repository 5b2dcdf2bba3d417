/*
 * Picture category page that shows several picture tabs in a PictureTabPage pager. Only the shown
 * tab's adapter is registered for editing, wired with the toolbar and the edit helper. That wiring
 * happens when the content is built and again each time another tab is selected. Data caching, the
 * refresh on back and size changes are forwarded to the pager helper, so these calls need
 * createContentView to have run first.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener;

/**
 * 图片分类视图
 */
public class PictureMainPage extends EditablePageBase implements ViewPager.OnPageChangeListener {

    protected PictureCategoryPage parentPage;

    private PictureTabPage pagerHelper;

    /**
     * 安装适配器
     * 
     * @param adapter
     */
    private void setupAdapter(FileListAdapter adapter) {
        /**
         * 注册editHelper编辑事件监听
         */
        this.setEditAdapter(adapter);

        // 设置适配器的点击代理监听器，切换进入编辑模式
        adapter.setPagerAdapter((PageStateListener) editHelper);

        // Called for the first tab at build time, and again from onPageSelected for each newly
        // selected tab.
        adapter.setToolBar(this.parentPage.getToolBar());
    }

    /**
     * 视图Page创建附加到父视图中
     */
    @Override
    public void onPageCreated() {
        this.parentPage = (PictureCategoryPage) this.window;
    }

    @Override
    public boolean onBackPressed(int pageRelationIndex) {
        this.pagerHelper.refreshAll();
        return super.onBackPressed(pageRelationIndex);
    }

    /**
     * 数据加载后回调
     */
    @Override
    protected void onDataLoaded() {
        // Caches are saved here and read back by shouldNotifyEarly.
        this.pagerHelper.saveCaches(this);
    }

    @Override
    public void onPlayIndexChanged(int flip, int progress) {
        this.pagerHelper.onSizeChanged(flip, progress);
    }

    @Override
    protected boolean shouldNotifyEarly() {
        // False while the pager is not yet built, and also false when nothing could be restored.
        return this.pagerHelper != null && this.pagerHelper.restoreFromCache(this);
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

        this.pagerHelper = new PictureTabPage(context, parentPage, this);

        this.pagerHelper.initPages();

        // The pager itself is the edit view, and its first adapter is wired right away.
        // 设置适配器
        setupAdapter(this.pagerHelper.getCurrentAdapter());

        return this.pagerHelper;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

        /**
         * 如果EditHelper处于编辑模式，则退出编辑模式
         */
        if (editHelper != null && editHelper.isInEditMode()) {
            // Edit mode is left before the editable adapter is swapped, so the helper is not still
            // in edit mode when it moves to the new tab's adapter.
            editHelper.exitEditMode();
        }

        // The analytics event that follows carries the selected tab index.
        setupAdapter(pagerHelper.getAdapterAt(arg0));

        // 记录分类之间流量统计分析
        AnalyticsReporter.reportEvent(context,
                "PicTypeClick",
                arg0);
    }
}
