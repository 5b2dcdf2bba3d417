/*
 * Window for archives: it shows either a list of archives or, when its bundle has a "filePath",
 * that one archive opened at its top level. openDetail pushes detail pages for levels inside an
 * archive, saving the list's param and swapping in an archive toolbar. goBack walks the
 * colon-separated path back up and restores the saved param at the list. The title bar's right
 * button, the toolbar's share and open actions and the detail adapter's close listener all act on
 * the current pageParam path.
 */
package com.zalrovia.openmaster.base.ui.filecategory.archive;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.ButtonStyle;
import com.zalrovia.openmaster.base.ui.functionwindow.ItemType;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.external.archiver.ArchiverFactory;
import com.tencent.mtt.external.archiver.IMttArchiver;
import com.tencent.mtt.external.reader.d.ArchiveToolBar;

import java.io.File;

public class ArchivePage extends FileCategoryPage implements View.OnClickListener {
    private ArchiveListPage listPage;

    private CloseZipListener closeZipListener;

    private String filePath;

    public ArchivePage(Context context) {
        super(context);
        this.savedParam = null;
        this.filePath = null;
    }

    /**
     * Cuts pageParam.path at its last colon, so "/x/a.zip:dir/sub/" gives "/x/a.zip". A path
     * without a colon is kept whole, and an empty path gives null.
     */
    private String getArchivePath() {
        String strArchivePath = null;
        if (!TextUtils.isEmpty(pageParam.path)) {
            strArchivePath = pageParam.path;
            int nPos = strArchivePath.lastIndexOf(":") + 1;
            if (nPos > 0) {
                strArchivePath = strArchivePath.substring(0, nPos - 1);
            }
        }
        return strArchivePath;
    }

    /**
     * The title comes from the param, replaced by its "entry_name" extra when that is not empty.
     * The right button shows whenever the current param is not the saved list param, so it
     * disappears back at the list.
     */
    private void createMoreView() {
        FunctionWindow theFW = getCurrentTitleParam();
        theFW.title = pageParam.title;
        if (pageParam.extras != null) {
            String strEntryName = pageParam.extras.getString("entry_name");
            // 有真实的ZIP包名，显示此ZIP包名
            theFW.title = (TextUtils.isEmpty(strEntryName)) ? theFW.title : strEntryName;
        }
        if (pageParam != savedParam) {
            theFW.rightButtonType = ItemType.textOnly;
            theFW.rightButtonText = MttResources.getString(2131427551);
            theFW.rightButtonStyle = ButtonStyle.solid;
            theFW.rightButtonListener = this;
        } else {
            theFW.rightButtonType = ItemType.none;
        }
        
        setTitleParam(theFW);
    }

    @Override
    public void onPageCreated() {
        super.onPageCreated();

        // Opened for one file, the window skips the list page and goes straight to that archive.
        if (isOpenFromFile()) {
            filePath = this.getBundle().getString("filePath");
            openArchive(filePath);
        } else {
            listPage = (ArchiveListPage) createPage(ArchiveListPage.class);
            this.setInitialPage(listPage);
        }
    }

    /**
     * The window was opened to show one archive file, which its bundle names under "filePath".
     */
    public boolean isOpenFromFile() {
        return getBundle() != null && !TextUtils.isEmpty(getBundle().getString("filePath"));
    }

    private ArchiveToolBar toolBar2 = null;
    private FilePageParam savedParam = null;

    /**
     * Builds the archive toolbar once and reuses it. The param is saved only when leaving index 0,
     * so deeper pages keep the list's param for goBack.
     */
    protected void openDetail(FilePageParam param) {
        if (toolBar2 == null) {
            toolBar2 = new ArchiveToolBar(activity, this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ArchiveToolBar
                            .getToolbarHeight());
            toolBar2.setLayoutParams(lp);
        }

        if (getCurrentPageIndex() == 0) {
            savedParam = this.pageParam;
        }
        this.pageParam = param;

        showPage((ArchiveDetailPage) createPage(ArchiveDetailPage.class));
        setToolBar(toolBar2);
        setToolBarVisible(true);
        createMoreView();
    }

    /**
     * An empty path or a null archiver does nothing. Both results of openFile open the detail
     * page. The handle opened here is closed first, and the detail adapter creates its own
     * archiver.
     */
    protected void openArchive(String strArchivePath) {
        if (TextUtils.isEmpty(strArchivePath)) {
            return;
        }
        IMttArchiver archiver = ArchiverFactory.open(activity.getApplicationContext(),
                strArchivePath, AppComponents.getSecondaryStore(activity));
        if (archiver == null) {
            return;
        }
        if (archiver != null && archiver.isArchive()) {
            int nErrCode = archiver.openFile();
            if (nErrCode == 14) {
                archiver.closeFile();
                openDetail(FilePageFactory.createEntryPage(strArchivePath,null));
            } else {
                archiver.closeFile();
                openDetail(FilePageFactory.createEntryPage(strArchivePath,null));
            }
        }
    }

    /**
     * After the base class steps back, this either restores the list state or rewrites pageParam
     * to the parent folder. "/x/a.zip:dir/sub/" becomes "/x/a.zip:dir/" with entry name "dir".
     * "/x/a.zip:dir/" becomes "/x/a.zip" with an empty entry name and a title from
     * FileUtils.getFileName.
     */
    @Override
    public void goBack() {
        super.goBack();
        // Back at the list page (index 0), the saved param is restored. Opened from a file, index 0
        // is the archive's top level and there is no list page.
        if (getCurrentPageIndex() == 0 && !isOpenFromFile()) {
            setToolBarVisible(false);
            pageParam = savedParam;
            // With no saved param there is no list page to return to, so the Activity ends.
            if (pageParam == null) {
                activity.finish();
                return;
            }
        } else {
            // Step up one folder inside the archive
            String strPath = pageParam.path;
            int nPos = strPath.lastIndexOf(":") + 1;
            File file = new File(strPath.substring(nPos));
            String strParent = "";
            // Without a colon the path is kept as is.
            if (nPos - 1 < 0) {
                strParent = pageParam.path;
            } else {
                strParent = strPath.substring(0, nPos - 1);
            }
            if (!TextUtils.isEmpty(file.getParent()) && nPos - 1 >= 0) {
                strParent = strParent + ":" + file.getParent() + "/";
                pageParam.extras.putString("entry_name", file.getParentFile().getName());
            } else {
                pageParam.extras.putString("entry_name", "");
                pageParam.title = FileUtils.getFileName(strParent);
            }
            pageParam.path = strParent;
        }

        createMoreView();
    }

    @Override
    public void onDestroy() {
        // The adapter registered through setCloseZipListener closes its archives when the window
        // is destroyed.
        super.onDestroy();
        if (closeZipListener != null) {
            closeZipListener.onCloseZip();
        }
    }

    @Override
    public void onClick(View v) {
        // Each click works on the archive file, not on the entry inside it.
        String strArchivePath = getArchivePath();
        switch (v.getId()) {
            case 1004: {
                // The same id extracts the whole archive from a detail page and is left to the
                // base class on the list page.
                FunctionPageBase theFP = this.getCurrentFunctionPage();
                if (theFP instanceof ArchiveDetailPage) {
                    ArchiveDetailPage theDetailPage = (ArchiveDetailPage) theFP;
                    theDetailPage.unzipAll();
                } else if (theFP instanceof ArchiveListPage) {
                    super.onClick(v);
                }
                break;
            }
            case 2013: {
                if (!TextUtils.isEmpty(strArchivePath)) {
                    String[] sourcePathList = new String[1];
                    sourcePathList[0] = strArchivePath;
                    fileOperator.shareFiles(sourcePathList);
                }
                break;
            }
            case 2014: {
                if (!TextUtils.isEmpty(strArchivePath)) {
                    fileOperator.openFile(strArchivePath);
                }
                break;
            }
        }
    }

    /**
     * Only one listener is kept; a later detail adapter replaces the earlier one.
     */
    public void setCloseZipListener(CloseZipListener closeZipListener) {
        this.closeZipListener = closeZipListener;
    }
}
