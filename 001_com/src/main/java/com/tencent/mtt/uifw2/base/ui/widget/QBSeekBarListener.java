/*
 * Callbacks QBSeekBar makes from onTouchEvent; each passes the bar itself, so one listener can
 * serve several bars.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

/**
 * Told when the user drags a {@link QBSeekBar}: start, the new value once the finger is lifted,
 * stop.
 */
public interface QBSeekBarListener {
    void onSeekStart(QBSeekBar bar);

    void onSeekProgress(QBSeekBar bar, int value);

    void onSeekStop(QBSeekBar bar);
}
