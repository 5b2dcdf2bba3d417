/*
 * Connects a screen to a VaultManager, which it creates and registers itself on as listener.
 * Starting a move or copy shows a loading dialog; each finish callback dismisses the dialog and
 * shows a toast. Moves import files into the vault and copies restore them out of it, both on
 * background tasks, with results arriving on the main thread. The context must be an Activity,
 * because both dialog methods cast it.
 */
package com.zalrovia.openmaster.module.vault;

import android.app.Activity;
import android.content.Context;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.LoadingDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileTransferPresenter implements TransferListener {
    private LoadingDialog progressDialog = null;
    private Context context = null;

    /**
     * These six texts are read from string resources once, when the presenter is built.
     */
    private String moveProgressText = MttResources.getString(2131427407);
    private String copyProgressText = MttResources.getString(2131427397);

    private String copySuccessText = MttResources.getString(2131427406);
    private String moveSuccessText = MttResources.getString(2131427405);
    private String copyFailureText = MttResources.getString(2131427396);
    private String moveFailureText = MttResources.getString(2131427395);
    private VaultManager manager = null;

    public FileTransferPresenter(Context context) {
        this.context = context;
        manager = new VaultManager(context);
        manager.setListener(this);
    }

    public ArrayList getFilesByType(int type) {
        return manager.getFilesByType(type);
    }

    public List getAllFiles() {
        return manager.getAllFiles();
    }

    public void moveFiles(Context context, ArrayList files) {
        showProgress(moveProgressText);
        manager.importFilesAsync(context, files);
    }

    public void removeFiles(Collection files) {
        manager.deleteRecords(files);
    }

    protected void showProgress(String progressText) {
        // A null or finishing Activity gets no dialog, but the caller still starts the transfer.
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, progressText, false);
        } else {
            progressDialog.dismiss();
        }
        progressDialog.prepare();
        progressDialog.show();
    }

    @Override
    public void onMoveFinished(boolean error, String filePath) {
        dismissProgress();
        // CallbackHandler passes true on success, so true selects the success text.
        QBToast.show(context, error ? moveSuccessText : moveFailureText, 0);
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !((Activity)context).isFinishing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not dismissed, so the next showProgress builds a fresh
        // dialog with its own text.
        progressDialog = null;
    }

    public void copyFiles(Context context, ArrayList files) {
        showProgress(copyProgressText);
        manager.restoreFilesAsync(context, files);
    }

    @Override
    public void onCopyFinished(boolean error, String filePath) {
        dismissProgress();
        QBToast.show(context, error ? copySuccessText : copyFailureText, 0);
    }

}
