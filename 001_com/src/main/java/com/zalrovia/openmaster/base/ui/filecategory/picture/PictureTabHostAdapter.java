/*
 * Pager adapter over a fixed list of tab views, where each view's tag supplies the text of its
 * tab. Each page object is the view itself: instantiateItem adds it to the container and returns
 * it, and isViewFromObject compares by identity.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHostAdapter;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.util.ArrayList;

/**
 * 图片分类ViewPager适配器
 */
public class PictureTabHostAdapter extends QBTabHostAdapter {
    private ArrayList views = new ArrayList();

    private Context context = null;

    public PictureTabHostAdapter(ArrayList paramArrayList, Context paramContext) {
        this.context = paramContext;
        // The given list replaces the empty default.
        this.views = paramArrayList;
    }

    /**
     * 根据位置获取视图标签
     */
    @Override
    public View getTabView(int paramInt) {
        // A new label is built on every call.
        QBTextView localQbTextView = new QBTextView(this.context);
        // The view's tag must be a String, or the cast fails.
        localQbTextView.setText((String) ((View) this.views.get(paramInt)).getTag());
        localQbTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // 17 is Gravity.CENTER.
        localQbTextView.setGravity(17);
        // Unit 0 means the size is given in raw pixels.
        localQbTextView.setTextSize(0, context.getResources().getDimensionPixelOffset(
                2131361888));
        localQbTextView.setTextColor(context.getResources().getColor(2131296343));
        return localQbTextView;
    }

    /**
     * 标签页数量统计
     */
    @Override
    public int getCount() {
        return this.views.size();
    }

    /**
     * 视图拼装
     */
    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
        paramViewGroup.addView((View) this.views.get(paramInt));
        return this.views.get(paramInt);
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        // Comparing by identity works because instantiateItem returns the view itself.
        return paramView == paramObject;
    }
}
