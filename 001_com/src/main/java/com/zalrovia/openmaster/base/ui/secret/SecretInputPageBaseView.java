/*
 * Keypad page that adds a title, a delete button and an optional forget button to the header
 * handled by SecretPageBaseView. Delete clicks go through DeleteClickListener to
 * numberInputListener, which SecretPageInputView sets to its controller. Every child lookup is
 * null-checked, so a layout may omit any of these views.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;

public class SecretInputPageBaseView extends SecretPageBaseView {
  NumberInputListener numberInputListener;
  protected TextView deleteButton;
  private TextView forgetButton;
  private TextView titleView;

  public SecretInputPageBaseView(Context context) {
    super(context);
  }

  public SecretInputPageBaseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SecretInputPageBaseView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The parent's onFinishInflate dispatches here and the override below calls it again, so it runs
   * twice. Each step only reassigns the same values, so it must stay repeatable.
   */
  protected void initViews() {
    super.initViews();

    this.titleView = ((TextView) findViewById(R.id.secret_input_title));
    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is used as is.
    if (this.titleView != null)
      this.titleView.setTextSize(0, MttResources.getDimensionPixelOffset(R.dimen.text_size_2));

    this.deleteButton = ((TextView) findViewById(R.id.btn_delete));
    if (this.deleteButton != null) {
      this.deleteButton.setCompoundDrawablesWithIntrinsicBounds(SelectorUtils.createSelector(getContext(), R.drawable.delete_button, true), null, null, null);
      this.deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    this.forgetButton = ((TextView) findViewById(R.id.btn_forget));
    if (this.forgetButton != null) {
      this.forgetButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
      this.forgetButton.setText(MttResources.getString(R.string.forget_secret_code));
    }
  }

  /**
   * SecretPageInputView uses this for btn_delete; an id missing from this page is ignored.
   */
  public void setViewVisibility(int id, int vis) {
    View v = findViewById(id);
    if (v != null)
      v.setVisibility(vis);
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  /**
   * Attaching a listener also makes the button visible; without a btn_forget in the layout,
   * nothing happens.
   */
  public void setOnForgetListener(View.OnClickListener listener) {
    if (this.forgetButton != null) {
      this.forgetButton.setVisibility(View.VISIBLE);
      this.forgetButton.setOnClickListener(listener);
    }
  }

  public void setOnPanelNumberInputListener(NumberInputListener listener) {
    this.numberInputListener = listener;
  }

  public void setTitle(int titleId) {
    if (this.titleView != null)
      this.titleView.setText(titleId);
  }

  public void setTitle(String title) {
    if (this.titleView != null)
      this.titleView.setText(title);
  }
}
