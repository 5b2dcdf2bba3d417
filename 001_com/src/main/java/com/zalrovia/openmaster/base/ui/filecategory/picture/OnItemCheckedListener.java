/*
 * Callback that carries an item's new checked state and its list position.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

/**
 * 
 * 项勾选状态 监听器
 * 
 */
public interface OnItemCheckedListener {

    public abstract void onItemChecked(boolean check, int listIndex);
}
