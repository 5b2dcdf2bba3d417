/*
 * Sets QBLoadingView's orientation: horizontal for ImageLeftTextRight, vertical for
 * ImageTopTextBottom.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

/**
 * Where a {@link QBLoadingView} puts its image against its text.
 */
public enum ImageTextLayout {
    ImageLeftTextRight,
    ImageTopTextBottom
}
