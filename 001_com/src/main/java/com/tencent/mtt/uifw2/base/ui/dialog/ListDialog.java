package com.tencent.mtt.uifw2.base.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mtt.uifw2.base.a.SelectorUtils;

/**
 * A dialog listing rows (text with an optional icon) and a cancel button (built by {@link ListDialogBuilder}).
 * A row click goes to the listener set with setOnItemClickListener, with the row's position.
 */
public class ListDialog extends MessageDialog {
    private OnListItemClickListener itemListener;

    public ListDialog(Context context) {
        super(context);
    }

    void setItems(String[] items, Bitmap[] icons, int gravity, int textColor) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; items != null && i < items.length; i++) {
            TextView row = new TextView(getContext());
            row.setText(items[i]);
            row.setGravity(gravity | android.view.Gravity.CENTER_VERTICAL);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(textColor);
            row.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            if (icons != null && i < icons.length && icons[i] != null) {
                BitmapDrawable icon = new BitmapDrawable(getContext().getResources(), icons[i]);
                int size = pad * 2;
                icon.setBounds(0, 0, size, size);
                row.setCompoundDrawables(icon, null, null, null);
                row.setCompoundDrawablePadding(pad / 2);
            }
            row.setBackgroundDrawable(SelectorUtils.createColorSelector(0, 0x22000000));
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemClick(v, position);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        setCustomContent(scroll, 0);
    }

    public void setOnItemClickListener(OnListItemClickListener listener) {
        this.itemListener = listener;
    }
}
