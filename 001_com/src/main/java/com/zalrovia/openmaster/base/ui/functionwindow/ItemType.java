/*
 * createSlot builds nothing for gone and a spacer for none; customView needs a view in the config.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

/** What a slot of a window's title bar shows. */
public enum ItemType {
	none, gone, textOnly, backButton, customView
}
