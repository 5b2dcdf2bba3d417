/*
 * Adds a bottom toolbar to the shared picture pager and carries out its actions on the page
 * current at click time. Share and archive save first fetch a file path on a background task, then
 * act on the UI thread. Details and delete work only on FSFileInfo items. A delete removes the
 * page from the adapter and moves to a neighbouring page, closing the viewer once none are left.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.common.resources.TESResources;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.base.utils.FileTypeUtils;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FileChangeNotifier;
import com.tencent.mtt.browser.file.FileOperationHandler;
import com.tencent.mtt.uifw2.base.ui.dialog.ContentDialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogBuilder;
import com.tencent.mtt.uifw2.base.ui.dialog.DialogButtonStyle;
import com.tencent.mtt.uifw2.base.ui.dialog.MessageDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import com.zalrovia.openmaster.base.ui.FileDetailView;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.reader.imageviewer.fragment.archive.GalleryArchiveImageAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture viewer that ReaderController starts: the pages of GalleryViewPagerActivity with a
 * toolbar at the bottom that shares (2001), shows details (2006) and deletes (2004) the current
 * picture; for archive entries the delete slot saves the entry instead. A tap on a picture shows
 * or hides the toolbar.
 */
public class ImageViewerActivity extends GalleryViewPagerActivity implements View.OnClickListener {
    /**
     * Created in onCreate and shown or hidden together with the system bars by toggleToolBar.
     */
    private GalleryToolBar toolBar;
    private FileOperationHub fileOperator;

    @Override
    protected void initContent() {
        // fileHandler is inherited. This one forwards open, move or copy, and share to the
        // FileOperationHub made just above, so that hub must exist first.
        fileOperator = new FileOperationHub(this);
        fileHandler = new FileOperationHandler() {
            public void openFile(String filePath) {
                fileOperator.openFile(filePath);
            }

            public boolean moveOrCopyFile(String src, String dst, boolean isCut, boolean isDir) {
                return fileOperator.moveOrCopyFile(src, dst, isCut, isDir);
            }

            public void shareFiles(String[] paths) {
                fileOperator.shareFiles(paths);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mAdapter is read only after super.onCreate, which is expected to have set it.
        super.onCreate(savedInstanceState);
        toolBar = new GalleryToolBar(this, this);
        // Mode 1 is used only for archive adapters, where the delete slot saves instead.
        if (mAdapter instanceof GalleryArchiveImageAdapter)
            toolBar.setMode(1);
        // The toolbar's height comes from its own layout params, so GalleryToolBar must have set
        // them by the end of its constructor.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                toolBar.getLayoutParams().height, Gravity.BOTTOM);
        addContentView(toolBar, lp);
        // The toolbar is added even when there is nothing to show. The activity then closes at
        // once rather than showing an empty pager.
        if (mAdapter == null || mAdapter.getCount() == 0)
            finish();
    }

    public void toggleToolBar() {
        // mShowToolTitleBar is inherited state. The toolbar and the system bars always flip
        // together, so they never disagree.
        mShowToolTitleBar = !mShowToolTitleBar;
        toolBar.setVisibility(mShowToolTitleBar ? View.VISIBLE : View.GONE);
        if (mShowToolTitleBar)
            showSystemBar();
        else
            hideSystemBar();
    }

    public void onClick(View v) {
        // With no pages there is no current item, so every button is ignored.
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        // The position is captured now, so a PathTask acts on this page even if the user swipes
        // away before it finishes.
        final int position = mViewPager.getCurrentItem();
        switch (v.getId()) {
            case 2001:
                new PathTask(position, true).execute();
                break;
            case 2006:
                showDetail(position);
                break;
            case 2004:
                if (mAdapter instanceof GalleryArchiveImageAdapter)
                    new PathTask(position, false).execute();
                else
                    confirmDelete(position);
                break;
        }
    }

    /**
     * Items that are not FSFileInfo, such as archive entries, get no dialog. FileDetailView takes
     * a list, so the single item is wrapped in one.
     */
    private void showDetail(int position) {
        Object item = mAdapter.getData(position);
        if (!(item instanceof FSFileInfo))
            return;
        ArrayList list = new ArrayList();
        list.add(item);
        ContentDialogBuilder builder = new ContentDialogBuilder(this);
        builder.setButtonText(TESResources.getString("ok"));
        builder.setButtonStyle(DialogButtonStyle.BLUE);
        MessageDialog dialog = builder.create();
        FileDetailView detailView = new FileDetailView(this, list);
        detailView.setFilePageParam(new FilePageParam((byte) 0));
        // The detail view is given its dialog before its layout is built and the content is set.
        detailView.setCurrentDialog(dialog);
        detailView.buildLayout();
        detailView.registerSizeListener();
        dialog.setCustomContent(detailView, 0);
        dialog.show();
    }

    private void confirmDelete(final int position) {
        // Only FSFileInfo items can be deleted. The dialog's message is the item's a field.
        final Object item = mAdapter.getData(position);
        if (!(item instanceof FSFileInfo))
            return;
        // The same confirmation as the file list's delete.
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(TESResources.getString("dialog_title_warning"));
        builder.setMessage(((FSFileInfo) item).a);
        builder.setPositiveButton(TESResources.getString("dialog_del_confirm"));
        builder.setPositiveButtonStyle(DialogButtonStyle.RED);
        builder.setNegativeButton(TESResources.getString("cancel"));
        builder.setNegativeButtonStyle(DialogButtonStyle.GREY);
        builder.setButtonClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a click on a view with id -1 deletes. Any other button just closes the
                // dialog.
                if (v.getId() == -1)
                    delete(position, (FSFileInfo) item);
            }
        });
        builder.create().show();
    }

    private void delete(int position, FSFileInfo info) {
        // The file comes from the item's b field.
        File file = new File(info.b);
        // A file that is already gone counts as deleted, so the page still leaves the viewer. If
        // the delete fails and the file remains, nothing changes and no message is shown.
        if (file.delete() || !file.exists()) {
            ArrayList<File> files = new ArrayList<File>();
            files.add(file);
            FileChangeNotifier.notifyFilesChanged(this, files, (byte) 1);
            // The adapter rebuilds its pages after the removal, because positions shift.
            mAdapter.removeItem(position);
            if (mAdapter.getCount() == 0)
                finish();
            else
                mViewPager.setCurrentItem(Math.min(position, mAdapter.getCount() - 1));
        }
    }

    /**
     * Gets the picture file of a page off the UI thread, then shares it (share) or, for an
     * archive entry, saves it into the extract folder.
     */
    private class PathTask extends AsyncTask<Object, Object, String> {
        private final int position;
        private final boolean share;

        PathTask(int position, boolean share) {
            this.position = position;
            this.share = share;
        }

        @Override
        protected String doInBackground(Object... params) {
            // For an archive, getImagePath extracts into the adapter's cache and reuses that file
            // on later calls.
            if (share)
                return mAdapter.getImagePath(position);
            // The cast holds because onClick creates a save task only when mAdapter is a
            // GalleryArchiveImageAdapter.
            return ((GalleryArchiveImageAdapter) mAdapter).saveItem(position,
                    FileTypeUtils.getArchiveOpenDir(ImageViewerActivity.this).getPath());
        }

        @Override
        protected void onPostExecute(String path) {
            // A failed lookup or extraction ends silently, with no toast.
            if (path == null)
                return;
            if (share) {
                fileHandler.shareFiles(new String[]{path});
            } else {
                ArrayList<File> files = new ArrayList<File>();
                files.add(new File(path));
                // Listeners are told about the new file, and the toast shows where it was written.
                FileChangeNotifier.notifyFilesChanged(ImageViewerActivity.this, files, (byte) 2);
                QBToast.show(ImageViewerActivity.this, path, 0);
            }
        }
    }
}
