/*
 * Plain holder; record and title are filled after construction, and fileList ties the entry to its
 * owning list.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

import com.zalrovia.openmaster.database.CryptoFileRecord;

/**
 * One entry of SecretFileList's back stack: the entered folder's record and the title shown
 * before it was entered.
 */
class FolderState {
    final SecretFileList fileList;
    CryptoFileRecord record;
    String title;

    FolderState(SecretFileList fileList) {
        this.fileList = fileList;
    }
}
