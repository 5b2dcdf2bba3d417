/*
 * Base page layout that, after inflation, finds an optional header strip and an optional header
 * title. The header gets a colour selector background and forwards its clicks through
 * ExternalClickForwarder to externalClickListener, which SecretDialog uses to close itself.
 * Subclasses extend initViews, which onFinishInflate calls. setPageTitle does nothing when the
 * layout has no title view.
 */
package com.zalrovia.openmaster.base.ui.secret;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;

public class SecretPageBaseView extends LinearLayout {
  protected OnClickListener externalClickListener;
  private LinearLayout headerLayout;
  private TextView pageTitleView;

  public SecretPageBaseView(Context paramContext) {
    super(paramContext);
  }

  public SecretPageBaseView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }

  public SecretPageBaseView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected void initViews() {
    this.headerLayout = ((LinearLayout) findViewById(R.id.secret_header_layout));
    if (this.headerLayout != null) {
      this.headerLayout.setBackgroundDrawable(SelectorUtils.createColorSelector(0, MttResources.getColor(R.color.secret_title_bg_color)));
      this.headerLayout.setOnClickListener(new ExternalClickForwarder(this));
    }

    this.pageTitleView = ((TextView) findViewById(R.id.secret_header_title));
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    initViews();
  }

  /**
   * It is read on each click, so it may be set or changed any time after inflation.
   */
  public void setOnExternalClickListener(OnClickListener listener) {
    this.externalClickListener = listener;
  }

  public void setPageTitle(String title) {
    if (this.pageTitleView != null)
      this.pageTitleView.setText(title);
  }
}
