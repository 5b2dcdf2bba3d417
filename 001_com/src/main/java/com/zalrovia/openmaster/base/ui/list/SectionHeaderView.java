/*
 * Linear layout for a section header that reads a header height and a separator colour from
 * resources into static constants at class load; its only constructor is protected.
 */
package com.zalrovia.openmaster.base.ui.list;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

/**
 * 分组标题 view
 */
public class SectionHeaderView extends QBLinearLayout
{
    private static final int headerHeight = MttResources
            .getDimensionPixelSize(R.dimen.list_section_header_height);

    private static final int headerColor = MttResources
            .getColor(R.color.listitem_separationline_bg);

    protected SectionHeaderView()
    {
        super(null);
    }

}
