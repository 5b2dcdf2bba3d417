package com.tencent.mtt.uifw2.base.ui.widget;

/**
 * Where a {@link g} puts its image against its text.
 */
public enum j {
    ImageLeftTextRight,
    ImageTopTextBottom
}
