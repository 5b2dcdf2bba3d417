/*
 * Lays out item views in two columns within a horizontal row. Three equal-weight empty views flank
 * and separate the columns, so the spare width is split evenly into gaps to the left, between and
 * to the right of them. setItems hands the given views to the two columns in turn.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;

public class StorageItemGrid extends QBLinearLayout {
    private QBLinearLayout leftColumn, rightColumn;
    private Context context;
    
    public StorageItemGrid(Context c) {
        super(c);
        context = c;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(param);
        this.setOrientation(LinearLayout.HORIZONTAL);
        
        // left column
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftColumn = new QBLinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        leftColumn.setLayoutParams(param);
        
        // right column
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightColumn = new QBLinearLayout(context);
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        rightColumn.setLayoutParams(param);
        
        // Zero width with weight 1 each: the three spacers share all the width left after both
        // columns take their content width.
        View space1 = new View(context);
        space1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        View space2 = new View(context);
        space2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        View space3 = new View(context);
        space3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        
        this.addView(space1);
        this.addView(leftColumn);
        this.addView(space2);
        this.addView(rightColumn);
        this.addView(space3);
    }
    
    public void setItems(ArrayList items) {
        // Index 0 goes left, 1 right, 2 left and so on, so five items give three on the left and
        // two on the right. Each call appends to the columns without clearing them, and any
        // element that isn't a View fails the cast.
        for (int i=0; i<items.size(); i++) {
            if ((i + 1) % 2 == 0) {
                // even (second), add to right column
                rightColumn.addView((View)items.get(i));
            } else {
                // odd (first), add to left column
                leftColumn.addView((View)items.get(i));
            }
        }
    }
}
