/*
 * Vertical storage-browser screen that stacks a path bar, a separator line, the file list and a
 * bottom toolbar, all driven by one SdcardListView. Without an incoming page param, it reuses the
 * stack held by the SD-card list manager, or starts a new stack at the single storage directory or
 * at the home page. An SdcardPageCallback presenter links the adapter to the function window and
 * its edit modes. A PageRefreshHandler re-shows open popups shortly after a configuration change.
 */
package com.zalrovia.openmaster.base.ui.list.sdcard;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.ToolButtonBar;
import com.zalrovia.openmaster.base.ui.ToolbarItemClickListener;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionItemView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindowHost;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.zalrovia.openmaster.base.ui.list.FileListPresenter;
import com.zalrovia.openmaster.base.ui.menu.PopupMenu;
import com.zalrovia.openmaster.base.ui.action.FileMenuController;
import com.zalrovia.openmaster.core.init.ApplicationInitializer;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.DeviceUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdcardPage extends QBLinearLayout implements Refreshable
{

    Context context;
    private ToolButtonBar toolbar;

    private FileListPage listView;
    private ToolbarItemClickListener clickListener;
    private FileListPresenter listController;
    /**
     * Package-visible so SdcardPageCallback can reach it in onDelete.
     */
    SdcardListView fileAdapter;
    /**
     * Last lunch-mode setting seen from the primary store. checkModeChanged compares the store
     * against it.
     */
    private boolean lunchMode;

    /**
     * Set only when no page param is passed in. In that case it is the same list object the
     * adapter uses as its stack.
     */
    private List pageStack;
    private FilePageParam pageParam;
    private Handler handler;

    /**
     * Both fields are read by SdcardPageCallback.updateWindow and set through setWindowListeners.
     */
    FunctionItemView windowListener;
    FunctionWindowHost callback;

    public SdcardPage(Context context, FunctionWindow functionWindow,
                      FilePageParam currentPageParam) {
        super(context);
        this.context = context;
        this.pageParam = currentPageParam;
        setLayoutParams(new LayoutParams(-1, -1));
        setOrientation(LinearLayout.VERTICAL);
        // Bound to the thread that creates this view. onConfigurationChanged posts to it.
        this.handler = new PageRefreshHandler(this);

        setBackgroundColor(MttResources.getColor(2131296345));

        View separator = new View(context);
        separator.setLayoutParams(new LayoutParams(-1, getSeperateLineHeight()));
        separator.setBackgroundColor(MttResources.getColor(2131296313));

        if(this.pageParam == null){
            // The last page of the manager's stack becomes this page's param.
            this.pageStack = AppComponents.getSdcardListManager(this.context).getPages();
            if(this.pageStack != null && !this.pageStack.isEmpty()){
                this.pageParam = (FilePageParam) this.pageStack.get(this.pageStack.size() - 1);
            } else {
                ArrayList<File> internalFiles = SettingsHelper.getStorageDirs(this.context);
                // A single storage directory without root opens that directory directly. Otherwise
                // the new stack starts at the home page.
                if (internalFiles.size() == 1 && !ApplicationInitializer.isRootEnabled())
                {
                    this.pageParam = FilePageFactory.createFilePage(SettingsHelper.getStorageName(((File)internalFiles.get(0)).getAbsolutePath(),
                                    this.context),
                            ((File)internalFiles.get(0)).getAbsolutePath(), true);
                }
                else {
                    this.pageParam = FilePageFactory.createHomePage();
                }

                this.pageStack = new ArrayList();
                this.pageStack.add(this.pageParam);
            }

            // The adapter keeps this list object, so its later pushes and pops change pageStack
            // too.
            this.fileAdapter = new SdcardListView(this.context, (ArrayList)this.pageStack);
        } else {
            // With a passed-in page, the adapter builds its own single-page stack and pageStack
            // stays null, so the path bar rebuild below is skipped.
            this.fileAdapter = new SdcardListView(context, this.pageParam);
        }

        fileAdapter.loadData();
        listView = new FileListPage(context, fileAdapter, this.pageParam);

        listView.setLongClickEnabled(true);
        LayoutParams listLp = new LayoutParams(-1, -1, 1);
        listView.setLayoutParams(listLp);

        listView.setFileAdapter(fileAdapter);

        clickListener = new FileMenuController(context, fileAdapter);

        toolbar = new ToolButtonBar(context, (byte) 1);
        toolbar.setToolbarItemClickListener(clickListener);
        LayoutParams toolbarLp = new LayoutParams(LayoutParams.MATCH_PARENT, MttResources.getDimensionPixelSize(2131361965));

        toolbar.setLayoutParams(toolbarLp);
        // Hidden until ModeRefreshTask or exitEditMode shows it.
        toolbar.setVisibility(View.GONE);
        // The adapter's popTo, setFiles and exitEditMode use this toolbar without a null check.
        fileAdapter.setToolBar(toolbar);

        listController = new SdcardPageCallback(this, fileAdapter, functionWindow);
        // Must be set before the adapter's setFiles or hideCheckBoxes run, because both call the
        // presenter.
        fileAdapter.setListController(listController);
        // The first call creates the bar and labels its root with the current page's title.
        PathNavigationBar pathBar = fileAdapter.getPathBar();

        // Rebuild the path bar from the restored page stack
        if (this.pageStack != null && this.pageStack.size() > 0)
        {
            // A type 5 root gets a fixed title, because getPathBar leaves the root title
            // unset for type 5 pages.
            if (((FilePageParam)this.pageStack.get(0)).pageType == 5)
                pathBar.setRootPath(MttResources.getString(2131427428));
            else {
                pathBar.setRootPath(((FilePageParam)this.pageStack.get(0)).title);
            }
            // Index 0 is the root label, so crumbs start at 1. For example, a three-page stack
            // gives the root plus two crumbs.
            for (int i = 1; i < this.pageStack.size(); i++)
            {
                pathBar.pushCrumb((FilePageParam)this.pageStack.get(i), false);
            }
        }

        // Add order fixes the top-to-bottom layout: path bar, separator, list, toolbar.
        addView(pathBar);
        addView(separator);
        addView(listView);
        addView(toolbar);

        this.lunchMode = AppComponents.getPrimaryStore(this.context).isLunchModeEnabled();
    }

    // Thicker separator on high-resolution screens
    private int getSeperateLineHeight()
    {
        int phoneWidth = DeviceUtils.getScreenWidth(this.context);
        int phoneHeight = DeviceUtils.getScreenHeight(this.context);

        // Either orientation of at least 720 by 1280 gives 2. For example, 1080x1920 gives 2,
        // while 720x1200 gives 1.
        if (((phoneWidth < 720) || (phoneHeight < 1280)) && (
                (phoneWidth < 1280) || (phoneHeight < 720))) {
            return 1;
        }
        return 2;
    }

    /**
     * Returns true once per change of the stored lunch-mode setting. It caches the new value, so
     * later calls return false until the setting changes again.
     */
    private boolean checkModeChanged()
    {
        boolean isModeChanged = false;
        if (this.lunchMode != AppComponents.getPrimaryStore(this.context).isLunchModeEnabled())
        {
            this.lunchMode = AppComponents.getPrimaryStore(this.context).isLunchModeEnabled();
            isModeChanged = true;
        }

        return isModeChanged;
    }

    public CheckChangeListener getFileAdapter()
    {
        return this.fileAdapter;
    }

    public FilePageParam getPageParam() {
        return this.pageParam;
    }

    @Override
    public void refresh()
    {
    }

    public void setWindowListeners(FunctionItemView fsw, FunctionWindowHost callback) {
        this.windowListener = fsw;
        this.callback = callback;
    }

    public void setPages(List files, boolean isDeletingFiles) {
        // Enters the presenter's edit mode before handing the files to the adapter.
        loadPages();
        this.fileAdapter.setFiles(files, isDeletingFiles);
    }

    /**
     * Deleting selects toolbar mode 0 and disables the path-bar items. Otherwise mode 1 is used
     * and the items are enabled. Dimming follows the same rule as ModeRefreshTask.
     */
    public void updateMode(boolean isDeleting)
    {
        this.listController.onVisibilityChanged(isDeleting);
        if (isDeleting)
            this.toolbar.setMode((byte) 0);
        else {
            this.toolbar.setMode((byte) 1);
        }

        boolean dim = SettingsHelper.isReadOnlyStorage(this.fileAdapter.commitPendingChanges().path, this.context);
        dim = (dim) && (!ApplicationInitializer.isRootEnabled());
        this.toolbar.setDimmed(dim);

        fileAdapter.getPathBar().setItemEnable(!isDeleting);
    }

    @Override
    public boolean isRefreshing() {
        return true;
    }

    /**
     * True when the adapter popped a page, false at the stack root.
     */
    public boolean canGoBack() {
        return this.fileAdapter.buildRootEntries();
    }

    public void loadPages() {
        // Only forwards to the presenter's enterEditMode. setPages relies on this running first.
        this.listController.enterEditMode();
    }

    public void refreshPages() {
        this.listController.exitEditMode();
    }

    /**
     * The window closes: paste mode ends and the list stops listening for file and player changes.
     */
    public void prepareExit() {
        refreshPages();
        this.fileAdapter.onDestroy();
    }

    public boolean isSelectMode() {
        return this.listController.isInEditMode();
    }

    public boolean isEditMode() {
        return this.listController.isDeleting();
    }

    public void setFileAdapter(CheckChangeListener adapter)
    {
    }

    public View getContentView() {
        return null;
    }

    public void setLunchMode(boolean lunchModeEnable) {
        this.fileAdapter.setLunchModeEnabled(lunchModeEnable);
    }

    public void reloadList()
    {
        this.listView.onPageSwitch();
    }

    public void onModeChanged() {
        // Reloads the list only when the lunch-mode setting changed since the last check.
        if (checkModeChanged())
            this.listView.onPageSwitch();
    }

    public void setOnModeChangedListener(com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener onModeChangedListener)
    {
        if (this.fileAdapter != null)
            this.fileAdapter.setPagerAdapter(onModeChangedListener);
    }

    // Re-shows open popups so they follow the new layout
    public void dismissPopups() {
        // The casts require the listener to be the FileMenuController made in the constructor, and
        // would throw for any other type.
        ToolbarItemClickListener fmc = this.clickListener;
        PopupMenu menuPopup = ((FileMenuController)fmc).getMenuPopup();
        PopupMenu sortPopup = ((FileMenuController)fmc).getViewModePopup();

        if ((menuPopup != null) && (menuPopup.isShowing())) {
            menuPopup.dismiss();
            ((FileMenuController)fmc).showPopup(this.toolbar.getMoreView(), menuPopup);
        }

        if ((sortPopup != null) && (sortPopup.isShowing())) {
            sortPopup.dismiss();
            ((FileMenuController)fmc).showPopup(this.toolbar.getSortView(), sortPopup);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // dismissPopups runs through PageRefreshHandler 250 ms later, rather than inside this
        // callback.
        this.handler.sendEmptyMessageDelayed(0, 250L);
    }
}
