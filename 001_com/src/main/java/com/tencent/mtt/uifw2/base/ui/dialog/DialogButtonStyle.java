package com.tencent.mtt.uifw2.base.ui.dialog;

/**
 * Look of a dialog button: its text colour.
 */
public enum DialogButtonStyle {
    BLUE(0xFF2E8BE6),
    GREY(0xFF666666),
    RED(0xFFE0403C);

    public final int textColor;

    DialogButtonStyle(int textColor) {
        this.textColor = textColor;
    }
}
