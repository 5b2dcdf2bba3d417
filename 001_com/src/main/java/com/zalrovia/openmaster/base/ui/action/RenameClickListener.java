/*
 * Handles the buttons of a rename input dialog created with a FileMenuHandler. On the positive
 * button, with at least one checked entry, it renames the file built from the first checked
 * entry's field b to the dialog text through the adapter's file helper, and it ends edit mode
 * whatever the outcome. On success it swaps fileInfo for a new FSFileInfo in the list. Every
 * button, positive or not, ends by closing the dialog.
 */
package com.zalrovia.openmaster.base.ui.action;

import android.content.DialogInterface;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.browser.file.FSFileInfoFactory;
import com.tencent.mtt.uifw2.base.ui.dialog.InputDialog;
import com.tencent.mtt.uifw2.base.ui.widget.QBToast;

import java.io.File;

class RenameClickListener implements View.OnClickListener {
    final FileMenuHandler owner;
    final InputDialog dialog;
    final FSFileInfo fileInfo;

    RenameClickListener(FileMenuHandler owner, InputDialog dialog, FSFileInfo fileInfo) {
        this.owner = owner;
        this.dialog = dialog;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId() == DialogInterface.BUTTON_POSITIVE) {
            if (!owner.fileList.getCheckedItems().isEmpty()) {
                File file = new File(((FSFileInfo) owner.fileList.getCheckedItems().get(0)).b);
                String fileName = dialog.getText();

                byte retCode = owner.fileList.getFileHelper().renameFile(fileName, file);

                owner.fileList.exitEditMode();
                // 4 表示重命名成功
                if (retCode == 4) {
                    // The new entry is built from the old parent plus the typed name and replaces
                    // the fileInfo passed to the constructor.
                    File renamedFile = new File(file.getParent(), fileName);
                    FSFileInfo newFileInfo = FSFileInfoFactory.create(renamedFile);
                    owner.fileList.replaceItemAt(fileInfo, newFileInfo);

                    String toastTxt = MttResources.getString(2131427451);
                    QBToast.show(owner.context, toastTxt, 0);
                } else {
                    // 0 empty name, 2 name taken, 1 and 3 the rename failed.
                    int textId = retCode == 0 ? R.string.new_folder_error_blank
                            : retCode == 2 ? R.string.new_folder_error_exist : R.string.rename_failed;
                    QBToast.show(owner.context, MttResources.getString(textId), 0);
                }
            } else {
                // With no checked entries only a toast is shown and nothing is renamed.
                String toastTxt = MttResources.getString(2131427450);
                QBToast.show(owner.context, toastTxt, 0);
            }
        }
        dialog.close();
    }
}
