/*
 * Callback that carries the SwitchButton which changed and its new checked state.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

/**
 * Told on the main thread when a {@link SwitchButton} changes state.
 */
public interface OnSwitchChangeListener {
    void onSwitchChanged(SwitchButton view, boolean checked);
}
