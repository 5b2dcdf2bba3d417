package com.zalrovia.openmaster.base.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;

/**
 * Tab adapter over a fixed list of page views. Each page's tag becomes its tab label.
 */
public class FileMainPageAdapter extends QBTabHostAdapter
{
  private ArrayList pages = new ArrayList();
  private Context context = null;
  private PageListener pageListener = null;
  
  public FileMainPageAdapter(ArrayList pages,Context context,PageListener listener)
  {
    this.context = context;
    this.pages = pages;
    this.pageListener = listener;
  }
  


  public int getCount()
  {
    return this.pages.size();
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // instantiateItem returns the page view itself, so an identity check is enough.
    return view == object;
  }
  
  public Object instantiateItem(ViewGroup viewgroup, int position)
  {
    viewgroup.addView((View)this.pages.get(position));
	  
    return this.pages.get(position);
  }



  /**
   * Builds the tab label from the page's String tag. Gravity 17 is CENTER and text size unit 0 is
   * pixels. Building the last tab posts onPageReady to the listener, if one was given, so it runs once the page is up.
   */
  public View getTabView(int position)
  {
    QBTextView indicateView = new QBTextView(this.context);
    indicateView.setText((String)((View)this.pages.get(position)).getTag());
    indicateView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    indicateView.setGravity(17);
    indicateView.setTextSize(0, this.context.getResources().getDimensionPixelOffset(R.dimen.category_tab_text_size_2));
    indicateView.setTextColor(this.context.getResources().getColor(R.color.category_tab_text_color));
    if ((position == -1 + this.pages.size()) && (this.pageListener != null))
      indicateView.post(this.pageListener::onPageReady);
    return indicateView;
  }
}
