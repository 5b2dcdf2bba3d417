/*
 * Finishes a switch animation: when the thumb animator ends, it asks SwitchButton to redraw and
 * then sets checked to the target state, so checked changes only once the slide completes and
 * stays as it was if the animation is cancelled.
 */
package com.tencent.mtt.uifw2.base.ui.widget;

import android.animation.Animator;

class SwitchAnimationEndListener implements Animator.AnimatorListener {

    final SwitchButton switchButton;

    final boolean targetState;

    SwitchAnimationEndListener(SwitchButton switchButton, boolean z) {
        this.switchButton = switchButton;
        this.targetState = z;
    }

    public void onAnimationStart(Animator arg0) {
    }

    public void onAnimationRepeat(Animator arg0) {
    }

    public void onAnimationEnd(Animator arg0) {
        this.switchButton.invalidate();
        this.switchButton.checked = this.targetState;
    }

    public void onAnimationCancel(Animator arg0) {
    }
}
