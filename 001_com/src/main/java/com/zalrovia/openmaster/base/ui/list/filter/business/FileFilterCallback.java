/*
 * Callback for an install status found after loading; the empty default lets implementers ignore
 * it.
 */
package com.zalrovia.openmaster.base.ui.list.filter.business;

/**
 * Receives the install status that a row's apk info task has worked out. Plain file lists have no
 * use for it; the filter lists turn it into a tab.
 */
public interface FileFilterCallback
{
    default void onApkStatusChanged(String status) {
    }
}
