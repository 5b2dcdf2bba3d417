package com.zalrovia.openmaster.base.ui.action;

import android.text.TextUtils;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardListView;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.io.File;

/**
 * Handles the buttons of the new-folder input dialog. Cancel just closes it. OK rejects a blank
 * name while keeping the dialog open. It then checks whether the name is taken in the current
 * folder. If not, it creates the folder in the folder that the SD-card list shows and selects the
 * result in that list. Each outcome shows a toast.
 */
class NewFolderClickListener implements View.OnClickListener {
    /**
     * The owner supplies the name check, the file list and the context for toasts.
     */
    final FileMenuController owner;
    final InputDialog dialog;

    NewFolderClickListener(FileMenuController owner, InputDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // -2 and -1 equal DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        switch (view.getId()) {
            case -2:
                // Cancel creates nothing.
                dialog.close();
                break;
            case -1:
                // Whitespace-only input is refused. The name passed on is the untrimmed text, so
                // leading and trailing spaces are kept.
                if (!TextUtils.isEmpty(dialog.getText().toString()
                        .trim())) {
                    String newName = dialog.getText();
                    // For a name that is already taken, the existing entry is selected in the list
                    // and the error toast replaces the success toast.
                    if (owner.isNameTaken(newName)) {
                        ((SdcardListView) owner.fileList)
                                .selectFileByName(newName);
                        dialog.close();
                        QBToast.show(owner.context,
                                MttResources.getString(
                                        R.string.new_folder_error_exist), 0);
                    } else {
                        dialog.close();
                        // The folder is made in the current folder, and the list reloads with it
                        // selected.
                        SdcardListView list = (SdcardListView) owner.fileList;
                        // A name the storage refuses (say one with a slash) makes no folder.
                        if (!new File(list.commitPendingChanges().path, newName).mkdir()) {
                            QBToast.show(owner.context,
                                    MttResources.getString(R.string.new_folder_failed), 0);
                            // The dialog is already closed at this point, so the user has to open
                            // it again to retry.
                            break;
                        }
                        list.selectFileByName(newName);
                        QBToast.show(owner.context,
                                MttResources.getString(R.string.success), 0);
                    }
                } else
                    QBToast.show(owner.context,
                            MttResources.getString(R.string.new_folder_error_blank), 0);
                break;
            default:
                // Clicks from other view ids are ignored.
                break;
        }
    }
}
