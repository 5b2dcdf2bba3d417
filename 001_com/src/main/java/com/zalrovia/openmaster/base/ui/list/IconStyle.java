/*
 * Icon sizes for list rows; ListItemView picks its dimensions from each value.
 */
package com.zalrovia.openmaster.base.ui.list;

/** 图标样式 */
public enum IconStyle
{
    ICON_STYLE_NONE, ICON_STYLE_SMALL, ICON_STYLE_MIDDLE, ICON_STYLE_LARGE
}
