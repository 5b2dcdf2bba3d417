/*
 * Receives the new checked state and the row's position in the list.
 */
package com.zalrovia.openmaster.base.ui.list;

/**
 * Told when a row's check box changes.
 */
public interface EditableListener
{
    void onItemChecked(boolean isChecked, int position);
}
