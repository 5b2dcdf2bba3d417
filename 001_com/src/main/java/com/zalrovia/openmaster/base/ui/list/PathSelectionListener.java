/*
 * Single callback taking a path string as its only argument.
 */
package com.zalrovia.openmaster.base.ui.list;

public interface PathSelectionListener
{
    void onPathSelected(String path);
}
