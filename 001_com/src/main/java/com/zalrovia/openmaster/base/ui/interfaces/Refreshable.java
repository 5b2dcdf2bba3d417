package com.zalrovia.openmaster.base.ui.interfaces;

/**
 * For views that can reload their content and report a reload in progress.
 */
public interface Refreshable {
    void refresh();
    boolean isRefreshing();
}
