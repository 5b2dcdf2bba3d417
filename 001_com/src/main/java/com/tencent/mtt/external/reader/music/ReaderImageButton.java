/*
 * Image button with a flat color background that changes while pressed, and which also tints its
 * icon with a pressed color. Every constructor builds the background once. The tint is painted in
 * draw after the normal drawing, only while the button is pressed.
 */
package com.tencent.mtt.external.reader.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.common.resources.TESResources;

/**
 * 播放器中的按钮，按下时高亮图标
 */
public class ReaderImageButton extends ImageButton {

  public ReaderImageButton(Context context) {
    super(context, null);
    initBackground();
  }

  public ReaderImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBackground();
  }

  public ReaderImageButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initBackground();
  }

  private void initBackground() {
    //设置背景，利用StateDrawable
    StateListDrawable states = new StateListDrawable();
    ColorDrawable normal = new ColorDrawable(TESResources.getColor("music_player_btn_bg_normal"));
    ColorDrawable pressed = new ColorDrawable(TESResources.getColor("music_player_btn_bg_pressed"));
    // StateListDrawable picks the first matching state, so the pressed entry must come before the
    // enabled one; the empty set catches every remaining state, such as disabled.
    states.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
    states.addState(View.ENABLED_STATE_SET, normal);
    states.addState(View.EMPTY_STATE_SET, normal);
    super.setBackgroundDrawable(states);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);

    if (super.isPressed()) {
      //重新绘制drawable
      canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

      Paint paint = new Paint();
      getDrawable().draw(canvas);

      int oldColor = paint.getColor();
      Xfermode old = paint.getXfermode();
      // SRC_IN keeps only the pixels where the icon drawn on this layer is opaque, so the
      // rectangle recolors just the icon shape before restore blends the layer back.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      paint.setColor(TESResources.getColor("theme_menu_item_text_pressed"));
      canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
      canvas.restore();

      paint.setXfermode(old);
      paint.setColor(oldColor);
    }
  }
}
