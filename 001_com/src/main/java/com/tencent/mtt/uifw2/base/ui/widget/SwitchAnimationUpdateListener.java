/*
 * Moves the thumb one frame at a time: on each animator tick it copies the Integer value from
 * SwitchButton's ofInt animator into thumbOffset and schedules a redraw.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.animation.ValueAnimator;

class SwitchAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwitchButton switchButton;

    SwitchAnimationUpdateListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.switchButton.thumbOffset = intValue;
        this.switchButton.invalidate();
    }
}
