/*
 * Ten-key digit pad that turns taps on its panel_0 to panel_9 images into digits for a
 * NumberInputListener and shrinks a key while it is pressed. onFinishInflate builds the lookup
 * tables, so the group must come from a layout that holds all ten ids. digitViews is ordered so
 * that its index equals the digit, which lets findDigitAt's result serve as both index and digit.
 * onClick instead maps the clicked view id back to its digit through digitByViewId.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;

import java.util.ArrayList;

public class PanelNumberViewGroup extends LinearLayout implements View.OnClickListener {
  /**
   * View id to digit; onClick uses it to turn the clicked key into the number it reports.
   */
  private SparseArray digitByViewId = new SparseArray();
  private ArrayList digitViews = new ArrayList();
  /**
   * Digit to view id, used only while filling digitViews in digit order.
   */
  private SparseArray digitViewIds = new SparseArray();
  private NumberInputListener numberInputListener;

  public PanelNumberViewGroup(Context paramContext) {
    super(paramContext);
  }

  public PanelNumberViewGroup(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public PanelNumberViewGroup(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  private void setupDigitViews() {
    this.digitViewIds.put(1, R.id.panel_1);
    this.digitViewIds.put(2, R.id.panel_2);
    this.digitViewIds.put(3, R.id.panel_3);
    this.digitViewIds.put(4, R.id.panel_4);
    this.digitViewIds.put(5, R.id.panel_5);
    this.digitViewIds.put(6, R.id.panel_6);
    this.digitViewIds.put(7, R.id.panel_7);
    this.digitViewIds.put(8, R.id.panel_8);
    this.digitViewIds.put(9, R.id.panel_9);
    this.digitViewIds.put(0, R.id.panel_0);

    // Walking digits 0 to 9 in order makes digitViews.get(d) the key for digit d. The findViewById
    // results are cast and used without a null check.
    for (int i=0; i<=9; i++) {
      ImageView view = (ImageView) findViewById((Integer) this.digitViewIds.get(i));
      view.setOnClickListener(this);
      this.digitViews.add(view);
    }

    this.digitByViewId.put(R.id.panel_1, 1);
    this.digitByViewId.put(R.id.panel_2, 2);
    this.digitByViewId.put(R.id.panel_3, 3);
    this.digitByViewId.put(R.id.panel_4, 4);
    this.digitByViewId.put(R.id.panel_5, 5);
    this.digitByViewId.put(R.id.panel_6, 6);
    this.digitByViewId.put(R.id.panel_7, 7);
    this.digitByViewId.put(R.id.panel_8, 8);
    this.digitByViewId.put(R.id.panel_9, 9);
    this.digitByViewId.put(R.id.panel_0, 0);
  }

  // Returns the digit whose key contains the touch point on screen, or -1.
  public int findDigitAt(MotionEvent event) {
    // getDrawingRect gives the key's size in its own coordinates. Moving left and top to the
    // screen origin and adding it to right and bottom gives screen bounds, comparable with getRawX
    // and getRawY. For example, an 80x60 key at screen (100, 200) becomes (100, 200, 180, 260).
    Rect localRect = new Rect();
    for (int i=0; i<=9; i++) {
      ImageView view = (ImageView) this.digitViews.get(i);
      view.getDrawingRect(localRect);
      int x[] = new int[2];
      view.getLocationOnScreen(x);

      localRect.left = x[0];
      localRect.top = x[1];
      localRect.right += x[0];
      localRect.bottom += x[1];
      if (localRect.contains((int) event.getRawX(), (int) event.getRawY())) {
        return i;
      }
    }
    return -1;
  }

  public boolean dispatchTouchEvent(MotionEvent event) {
    // A finger lifted off the keys leaves no key shrunk.
    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      for (Object key : this.digitViews) {
        ((View) key).setScaleX(1.0f);
        ((View) key).setScaleY(1.0f);
      }
    }
    // Every action is hit-tested, moves included, but only down, up and cancel change a key's
    // scale.
    int i = findDigitAt(event);
    if ((i >= 0) && (i <= 9)) {
      // Shrink the touched key while it is pressed.
      ImageView localImageView = (ImageView) this.digitViews.get(i);
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        localImageView.setScaleX(0.9f);
        localImageView.setScaleY(0.9f);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        localImageView.setScaleX(1.0f);
        localImageView.setScaleY(1.0f);
      }
    }
    // The event is always passed on, so children still get touches and onClick still fires; the
    // scaling is only visual.
    return super.dispatchTouchEvent(event);
  }

  /**
   * Only the ten panel ids produce a digit, and with no listener set the tap is dropped.
   */
  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.panel_1:
    case R.id.panel_2:
    case R.id.panel_3:
    case R.id.panel_4:
    case R.id.panel_5:
    case R.id.panel_6:
    case R.id.panel_7:
    case R.id.panel_8:
    case R.id.panel_9:
    case R.id.panel_0:
      if (this.numberInputListener != null)
        this.numberInputListener.onNumberInput((Integer) this.digitByViewId.get(view.getId()));
      break;
    }
  }

  /**
   * The tables need the child keys, which exist only once inflation has finished.
   */
  protected void onFinishInflate() {
    super.onFinishInflate();
    setupDigitViews();
  }

  public void setOnNumberInputListener(NumberInputListener listener) {
    this.numberInputListener = listener;
  }
}
