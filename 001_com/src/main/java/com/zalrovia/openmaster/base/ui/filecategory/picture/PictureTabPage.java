/*
 * Builds a two-tab picture host. Tab 0 is a FileListPage of folders backed by AlbumTabAdapter. Tab
 * 1 is a PictureGridView backed by PictureWallTabAdapter, using parameters from
 * FilePageFactory.createRecentPage. The adapters and views are created in initPages, not in the
 * constructor, so it must run before any method that touches them. initPages also applies the tab
 * index saved in AppPreferences, and refreshAll saves the current one. saveCaches and
 * restoreFromCache move both adapters' data through a FileDataStore under fixed keys.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.IconCache;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FileDataStore;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.zalrovia.openmaster.base.ui.list.FileListAdapter;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PictureTabPage extends QBTabHost
                            implements Refreshable
{
    /**
     * Both tags are read from resources when the class is initialised, and each becomes the view
     * tag of one page.
     */
    private static final String WALL_TAG = MttResources.getString(2131427630);
    private static final String ALBUM_TAG = MttResources.getString(2131427629);

    /**
     * All three start at -1; readDimensions fills them from resources in the constructor, before
     * buildTabs reads them.
     */
    private int tabHeight = -1;
    private int tabScrollerWidth = -1;
    private int tabScrollerHeight = -1;

    /**
     * Package-private so AlbumTabAdapter and PictureWallTabAdapter can reach the category page for
     * openPicWall, returnResult and isThirdCallMode.
     */
    PictureCategoryPage categoryPage;
    private PictureMainPage mainPage;
    private PictureTabHostAdapter tabAdapter;

    private PictureGridView wallGridView;
    private PictureWallListAdapter wallAdapter;
    private FileListPage albumPage;
    private PictureFolderListAdapter albumAdapter;
    private AppPreferences prefs;

    public PictureTabPage(Context context, PictureCategoryPage categoryPage, PictureMainPage mainPage)
    {
        super(context);
        this.categoryPage = categoryPage;
        this.mainPage = mainPage;
        prefs = (AppPreferences) AppComponents.getPrimaryStore(context);
        readDimensions();
    }

    /**
     * The wall adapter groups by date. Its multi-select follows the category page's third-call
     * mode, and it shares the category page's toolbar.
     */
    private void createWallPage(FilePageParam pageParam)
    {
        wallAdapter = new PictureWallTabAdapter(this, getContext(), pageParam, true);
        wallAdapter.setMultiSelect(categoryPage.isThirdCallMode());
        wallAdapter.setToolBar(categoryPage.getToolBar());
        wallGridView = new PictureGridView(getContext(), wallAdapter, pageParam);
        wallGridView.setTag(WALL_TAG);

        // -1 is MATCH_PARENT, so the grid fills its parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        wallGridView.setLayoutParams(params);
        wallGridView.onPrepare();
        wallGridView.setAdapter(wallAdapter);
    }

    private void createAlbumPage(FilePageParam pageParam)
    {
        albumAdapter = new AlbumTabAdapter(this, getContext(), pageParam);
        albumAdapter.setMultiSelect(categoryPage.isThirdCallMode());
        albumPage = new FileListPage(getContext(), albumAdapter, pageParam);
        albumPage.setTag(ALBUM_TAG);
        // Long-click is turned off in third-call mode, the same mode that turns on multi-select
        // for both adapters.
        albumPage.setLongClickEnabled(!categoryPage.isThirdCallMode());
    }

    private void readDimensions()
    {
        tabHeight = MttResources.getDimensionPixelOffset(2131361887);
        tabScrollerWidth = MttResources.getDimensionPixelOffset(2131362033);
        tabScrollerHeight = MttResources.getDimensionPixelSize(2131362032);
    }

    /**
     * The tab order here fixes the indices used by getAdapterAt, getCurrentAdapter and the saved
     * tab index: album list at 0, wall at 1. Both pages must exist before this runs, and mainPage
     * receives page-change events.
     */
    private void buildTabs()
    {
        ArrayList tabList = new ArrayList();
        tabList.add(albumPage);
        tabList.add(wallGridView);
        tabAdapter = new PictureTabHostAdapter(tabList, getContext());
        setAdapter(tabAdapter);
        setTabEnabled(true);
        setTabHeight(tabHeight);
        setTabAutoSize(true);
        setBottomLine(MttResources.getDimensionPixelSize(2131361964),
                   MttResources.getColor(2131296342));
        getTab().setBackgroundColor(MttResources.getColor(2131296341));
        getTabScroller().setBackgroundColor(IconCache.getColor((byte) 2));
        setTabScrollerWidth(tabScrollerWidth);
        setTabScrollerHeight(tabScrollerHeight);
        setPageChangeListener(mainPage);
    }

    /**
     * getContentView, getFileAdapter and getPageParam all return null, and setFileAdapter ignores
     * its argument, so callers must handle null from these.
     */
    public View getContentView()
    {
        return null;
    }

    public CheckChangeListener getFileAdapter()
    {
        return null;
    }

    /**
     * Index 0 gives the album adapter and 1 the wall adapter, matching buildTabs; any other index
     * gives null.
     */
    public FileListAdapter getAdapterAt(int index)
    {
        FileListAdapter fileAdapter = null;

        switch (index)
        {
            case 0:
                fileAdapter = albumAdapter;
                break;

            case 1:
                fileAdapter = wallAdapter;
                break;

            default:
                break;
        }

        return fileAdapter;
    }

    public FileListAdapter getCurrentAdapter()
    {
        // Any index other than 1, including out-of-range values, gives the album adapter.
        return getCurrentPageIndex() == 1 ? wallAdapter : albumAdapter;
    }

    public FilePageParam getPageParam()
    {
        return null;
    }

    /**
     * Only the wall grid is told about size changes. The grid must already exist, so this needs
     * initPages first.
     */
    public void onSizeChanged(int w, int h)
    {
        wallGridView.onSizeChanged(w, h);
    }

    public void setFileAdapter(CheckChangeListener adapter)
    {
    }

    /**
     * Reloads the grid and the album page, calls onDestroy on the wall adapter, then saves the
     * current tab index, which initPages reads back on the next build.
     */
    public void refreshAll()
    {
        wallGridView.reload();
        albumPage.refresh2();
        wallAdapter.onDestroy();
        prefs.setPictureTabIndex(getCurrentPageIndex());
    }

    public void saveCaches(FileDataStore store)
    {
        // These keys must match the ones read in restoreFromCache. The wall adapter also stores
        // its date index map under its key.
        albumAdapter.saveCache("cache_data_album_list", store);
        wallAdapter.saveCache("cache_data_pic_wall", store);
    }

    public void initPages()
    {
        createAlbumPage(categoryPage.getFilePageParam());
        createWallPage(FilePageFactory.createRecentPage());
        buildTabs();

        // The event fires only when the saved index is 0, and before that index is applied.
        if (prefs.getPictureTabIndex() == 0)
        {
            AnalyticsReporter.reportEvent(getContext(), "PicTypeClick", 0);
        }

        setCurrentTabIndex(prefs.getPictureTabIndex());
    }

    /**
     * All-or-nothing: if the album list, the wall list or the wall date map is null or empty,
     * nothing is applied and false is returned. Example: a saved album list with an empty wall
     * list leaves both adapters untouched.
     */
    public boolean restoreFromCache(FileDataStore store)
    {
        boolean hasCache = true;
        List albumList = store.loadList("cache_data_album_list");
        List wallList = store.loadList("cache_data_pic_wall");
        HashMap wallHash = store.loadMap("cache_data_pic_wall");

        if (albumList == null || albumList.isEmpty()
            || wallList == null || wallList.isEmpty()
            || wallHash == null || wallHash.isEmpty())
        {
            hasCache = false;
        }
        else
        {
            albumAdapter.setFileList(albumList);
            wallAdapter.setFileListAndIndex(wallList, wallHash);
        }

        return hasCache;
    }

    /**
     * Both loadData calls are stored in locals before the OR, so each adapter loads even when the
     * other reports new data. The result is true if either one did.
     */
    @Override
    public boolean isRefreshing()
    {
        boolean wallLoaded = wallAdapter.loadData();
        boolean albumLoaded = albumAdapter.loadData();
        return wallLoaded || albumLoaded;
    }

    @Override
    public void refresh()
    {
        wallAdapter.refreshView();
        albumAdapter.refreshView();
    }
}
