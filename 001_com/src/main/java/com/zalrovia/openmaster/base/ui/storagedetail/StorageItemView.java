/*
 * Builds one row of the storage breakdown: a category icon, then a fixed-width bar holding the
 * category name on the left and its formatted size pushed to the right. The constructor loads
 * dimensions, stores the type and size, and only then calls initViews, which reads all of them.
 * Icon and title both come from the byte type, through IconCache and FilePageFactory.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.IconCache;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageFactory;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.FileOperationHub;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class StorageItemView extends QBLinearLayout {
    private ImageView iconView;
    private QBTextView nameView;
    private QBTextView sizeView;
    private int iconMargin, itemMargin;
    private int textSize, iconSize, barWidth;
    
    private byte type;
    private long size;
    
    public StorageItemView(Context context, byte fileType, long fileSize) {
        super(context);
        loadDimens();
        // type and size must be set before initViews, which uses them for the icon, the title and
        // the size text.
        type = fileType;
        size = fileSize;
        initViews(context);
    }
    
    private void loadDimens() {
        iconMargin = MttResources.getDimensionPixelSize(2131362021);
        itemMargin = MttResources.getDimensionPixelSize(2131362006);
        textSize = MttResources.getDimensionPixelSize(2131362039);
        iconSize = MttResources.getDimensionPixelSize(2131362024);
        barWidth = MttResources.getDimensionPixelSize(2131362022);
    }
    
    public void initViews(Context context) {
        // layout
        this.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin spaces this row from the next one in its grid column.
        param.setMargins(0, 0, 0, itemMargin);
        this.setLayoutParams(param);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        // icon
        iconView = new ImageView(this.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);
        iconView.setLayoutParams(layoutParams);
        iconView.setImageBitmap(IconCache.createIconBitmap(
                type));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        // text linewrapper
        QBLinearLayout linearLayout = new QBLinearLayout(this.getContext());
        // The fixed barWidth gives every row the same width for name and size, so the sizes line
        // up at the same right edge.
        param = new LinearLayout.LayoutParams(barWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(iconMargin, 0, 0, 0);
        linearLayout.setLayoutParams(param);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        // item's name
        nameView = new QBTextView(this.getContext());
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameView.setLayoutParams(param);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setSingleLine();
        nameView.setTextSize(textSize);
        nameView.setText(FilePageFactory.getTitleForType(type));
        
        // item's size
        sizeView = new QBTextView(this.getContext());
        // Weight 1 gives the size view all the width the name leaves inside the bar, and right
        // gravity makes its text end at the bar's right edge.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        sizeView.setLayoutParams(param);
        sizeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        sizeView.setSingleLine();
        sizeView.setTextSize(textSize);
        sizeView.setText(FileOperationHub.formatSize(
                this.getContext(), size));

        // Insertion order places the icon before the bar, and the name before the size inside it.
        this.addView(iconView);
        this.addView(linearLayout);
        linearLayout.addView(nameView);
        linearLayout.addView(sizeView);
    }
}
