/*
 * Callback that AdTipView invokes with the clicked view when its text is tapped.
 */
package com.zalrovia.openmaster.ad;

import android.view.View;

/**
 * 单击提示气泡的事件接口
 * 
 *
 */
public interface OnTipClickListener {
    public void onTipClick(View view);
}
