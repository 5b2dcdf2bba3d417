/*
 * Whole keypad screen built from an optional top page and a panel page, both
 * SecretInputPageBaseView, plus the panel's number pad and dot row. The dot row sets the code
 * length: getSecretSize is the number of dot views collected. The view relays the controller,
 * listeners, titles and delete-button visibility to both pages and can play an error animation on
 * the dot container. Controllers drive it through setDotState, clearInput, setDeleteViewVisib and
 * setSecretTitle.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;

import java.util.ArrayList;
import java.util.List;

public class SecretPageInputView extends LinearLayout {
  protected Activity activity = null;
  protected SecretInputPageBaseView topPage;
  protected SecretInputPageBaseView panelPage;
  private PanelNumberViewGroup numberPanel;
  protected SecretPageController controller;
  protected List dotViews = new ArrayList();
  protected LinearLayout animatedContainer = null;

  public SecretPageInputView(Context paramContext) {
    super(paramContext);
  }

  public SecretPageInputView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public SecretPageInputView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Runs once from onFinishInflate; calling it again would append the dots a second time and
   * double getSecretSize.
   */
  protected void initViews() {
    this.topPage = ((SecretInputPageBaseView) findViewById(R.id.secret_top_page));
    this.panelPage = ((SecretInputPageBaseView) findViewById(R.id.secret_panel_page));
    if (this.panelPage != null) {
      this.numberPanel = ((PanelNumberViewGroup) this.panelPage.findViewById(R.id.panel_number_viewgroup));

      // Entries are added even if a lookup returns null, so the count is 4 whenever the panel page
      // exists, and 0 otherwise.
      this.dotViews.add(this.panelPage.findViewById(R.id.secret_dot_1));
      this.dotViews.add(this.panelPage.findViewById(R.id.secret_dot_2));
      this.dotViews.add(this.panelPage.findViewById(R.id.secret_dot_3));
      this.dotViews.add(this.panelPage.findViewById(R.id.secret_dot_4));

      this.animatedContainer = ((LinearLayout) this.panelPage.findViewById(R.id.secret_animated_container));
    }

    setSecretTitle("");
  }

  public void clearInput(int paramInt) {
    // Sets every dot from 0 to getSecretSize() - 1 back to the empty drawable.
    for (int i=0; i<getSecretSize(); i++)
      setDotState(i, false);
  }

  public void setDotState(int paramInt, boolean paramBoolean) {
    // The index must be below getSecretSize(); controllers keep it there through inputCount.
    View localView = (View) this.dotViews.get(paramInt);
    if (paramBoolean)
      if (com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion() >= 16)
        localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_filled));
      else
        localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_filled));
    else if (com.tencent.mtt.base.utils.DeviceUtils.getSdkVersion() >= 16)
      localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_empty));
    else
      localView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.secret_dot_empty));
  }

  public void playErrorAnimation() {
  	// Layouts without the animated container skip the animation.
  	if (animatedContainer == null) return;
  	
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.secret_dot_anim);
    animatedContainer.startAnimation(animation);
  }

  public Activity getActivity() {
    return this.activity;
  }

  public int getSecretSize() {
    return this.dotViews.size();
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  /**
   * Returning true consumes every touch that reaches this view, so unhandled touches stop here
   * instead of bubbling to parent views.
   */
  public boolean onTouchEvent(MotionEvent event) {
    return true;
  }

  public void setActivity(Activity paramActivity) {
    this.activity = paramActivity;
  }

  /**
   * Both pages may carry a btn_delete, and updating both keeps every copy in step.
   */
  public void setDeleteViewVisib(int visibility) {
    if (this.panelPage != null) {
      this.panelPage.setViewVisibility(R.id.btn_delete, visibility);
    }

    if (this.topPage != null)
      this.topPage.setViewVisibility(R.id.btn_delete, visibility);
  }

  /**
   * Forwards to controller, so setSecretPageController or a subclass's initViews must have run
   * first.
   */
  public void setInputListener(SecretInputListener listener) {
    this.controller.setInputListener(listener);
  }

  public void setOnExternalClickListener(OnClickListener listener) {
    if (this.panelPage != null)
      this.panelPage.setOnExternalClickListener(listener);
  }

  public void setOnNumberInputListener(NumberInputListener listener) {
    if (this.numberPanel != null)
      this.numberPanel.setOnNumberInputListener(listener);
  }

  public void setPageTitle(String title) {
    if (this.panelPage != null)
      this.panelPage.setPageTitle(title);
  }

  /**
   * The panel page's delete button reaches this controller through DeleteClickListener; the number
   * pad is wired separately by setOnNumberInputListener.
   */
  public void setSecretPageController(SecretPageController paramSecretPageController) {
    this.controller = paramSecretPageController;
    if (this.panelPage != null)
      this.panelPage.setOnPanelNumberInputListener(this.controller);
  }

  public void setSecretTitle(int titleId) {
    if (this.panelPage != null)
      this.panelPage.setTitle(titleId);

    if (this.topPage != null)
      this.topPage.setTitle(titleId);
  }

  public void setSecretTitle(String title) {
    if (this.panelPage != null)
      this.panelPage.setTitle(title);

    if (this.topPage != null)
      this.topPage.setTitle(title);
  }
}
