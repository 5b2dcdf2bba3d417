/*
 * One-method listener; the string passed is the title to show.
 */
package com.zalrovia.openmaster.base.ui.filecategory.secret;

/**
 * Told by SecretFileList when the shown folder, and with it the title, changes.
 */
public interface SecretPageListener {
    void onTitleChanged(String title);
}
