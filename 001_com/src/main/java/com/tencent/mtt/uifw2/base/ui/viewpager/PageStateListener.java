/*
 * Edit-mode callback from a page to its host; QBTabHost answers it by calling setEditMode with the
 * flag.
 */
package com.tencent.mtt.uifw2.base.ui.viewpager;

/**
 * Told when a page inside a tab host enters (true) or leaves (false) its edit mode, so the host
 * can swap its tab bar for the edit title and stop paging.
 */
public interface PageStateListener {
    void onVisibilityChanged(boolean isEditMode);
}
