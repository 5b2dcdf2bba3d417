/*
 * Page that shows the secret file list behind a SecretDialog. Building the content creates the
 * SecretFileList and its FileListPage, starts loading, and wires edit mode and the toolbar. It
 * then locks the activity to portrait and shows the dialog; verification through
 * SecretDialogDismisser restores the saved orientation and closes the dialog. Back presses go
 * first to the dialog, then to folder levels in the list, then to the base class. Title changes
 * from the list are written into the category page's title parameters.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.base.ui.filecategory.EditablePageBase;
import com.zalrovia.openmaster.base.ui.filecategory.FileCategoryPage;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.list.FileListPage;
import com.zalrovia.openmaster.base.ui.secret.SecretDialog;

public class SecretListPage extends EditablePageBase implements SecretPageListener
{
    private FileListPage listView = null;
    private SecretFileList fileList = null;
    private SecretDialog secretDialog = null;
    private FileCategoryPage categoryPage;

    /**
     * Orientation saved by lockOrientation and reapplied by restoreOrientation; -1 until
     * lockOrientation has run under a SecretCategoryPage.
     */
    private int savedOrientation = -1;

    private void lockOrientation() {
        // Only a SecretCategoryPage exposes the orientation helpers; under any other window both
        // lock and restore do nothing.
        if (categoryPage instanceof SecretCategoryPage) {
            SecretCategoryPage page = (SecretCategoryPage)categoryPage;
            savedOrientation = page.getCurrentActivituOrientation();
            page.setActivityOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void restoreOrientation() {
        if (categoryPage instanceof SecretCategoryPage) {
            SecretCategoryPage page = (SecretCategoryPage)categoryPage;
            page.setActivityOrientation(savedOrientation);
        }
    }

    private void showSecretDialog() {
        // A dialog already on screen is not shown again, and none is shown once the activity is
        // finishing.
        if (secretDialog != null && secretDialog.isShowing())
            return;

        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            if (activity.isFinishing())
                return;
        }

        secretDialog = new SecretDialog(context);
        secretDialog.setParentPage(this);
        secretDialog.show();
        secretDialog.setInputListener(new SecretDialogDismisser(this));

    }

    final void dismissSecretDialog() {
        // Orientation is restored even when no dialog is held.
        restoreOrientation();
        if (secretDialog != null) {
            secretDialog.dismiss();
            secretDialog = null;
        }
    }

    @Override
    public void onPageCreated() {
        // createContentView reads the category page's parameters and toolbar, so this must run
        // before the content view is built; the window must be a FileCategoryPage or the cast
        // fails.
        categoryPage = (FileCategoryPage)window;
    }

    @Override
    public boolean onBackPressed(int pageIndex) {
        boolean r;
        // While the dialog is showing, back finishes the whole activity instead of revealing the
        // list; a failure to dismiss is only logged.
        if (secretDialog != null && secretDialog.isShowing()) {
            r = true;
            categoryPage.finishActivity();
            try {
                secretDialog.dismiss();
            } catch (Exception e ) {
                e.printStackTrace();
            }
        } else {
            // Otherwise one folder level is popped if the list has one; at the first level the
            // base class decides.
            if (fileList != null && fileList.goBack())
                r = true;
            else
                r = super.onBackPressed(pageIndex);
        }
        return r;
    }

    @Override
    protected boolean shouldNotifyEarly()
    {
        return super.shouldNotifyEarly();
    }

    @Override
    public void restoreToolbarAdapter() {
        // Restoring the toolbar also queues a scan for records whose files are missing.
        if (fileList != null)
            fileList.buildRootEntries();
    }

    @Override
    public void onTitleChanged(String t) {
        // Empty titles are ignored, and a title is written back only when the category page
        // returns title parameters.
        if (!TextUtils.isEmpty(t) && categoryPage != null) {
            FunctionWindow params = categoryPage.getCurrentTitleParam();
            if (params != null) {
                params.title = t;
                categoryPage.setTitleParam(params);
            }
        }
    }

    @Override
    public void onPageHidden() {

    }

    @Override
    protected View createContentView()
    {
        fileList = new SecretFileList(context, categoryPage.getFilePageParam());
        fileList.setPageListener(this);

        listView = new FileListPage(context, fileList, categoryPage.getFilePageParam());
        listView.setLongClickEnabled(true);

        fileList.loadData();

        setEditAdapter(fileList);
        fileList.setPagerAdapter((com.tencent.mtt.uifw2.base.ui.viewpager.PageStateListener) editHelper);
        fileList.setToolBar(categoryPage.getToolBar());

        // The page is locked to portrait until the secret dialog is dismissed
        lockOrientation();
        showSecretDialog();

        return listView;
    }
}
