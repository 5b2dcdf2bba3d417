/*
 * Horizontal bar of three text buttons for the image viewer, sized and colored from TESResources
 * and wired to one click listener supplied by the caller. The constructor builds every button at
 * once. Afterwards setMode can switch the bar to a save layout, and set44ReadOnly can grey out and
 * disable the third button.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.common.resources.TESResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class GalleryToolBar extends QBLinearLayout {
    private Context context = null;

    private QBTextView shareButton = null;
    private QBTextView detailButton = null;
    private QBTextView deleteButton = null;

    final private int textSize = TESResources.getDimensionPixelSize("textsize_14");
    /**
     * These resolve during construction, after super(c) and before buildButtons runs, so the
     * layout code can use them.
     */
    final private int toolbarHeight = TESResources.getDimensionPixelOffset(
            "reader_toolbar_height");
    final private int buttonMargin = TESResources.getDimensionPixelSize(
            "dr_pic_toolbar_button_margin");

    /**
     * 0 is the three-button layout built by buildButtons; 1 is the variant applied by
     * refreshButtons.
     */
    private int mode = 0;

    public GalleryToolBar(Context c, View.OnClickListener l) {
        super(c);
        context = c;
        buildButtons(l);
    }

    /**
     * Only mode 1 changes anything: the third button is relabelled with the save string and the
     * detail button is removed from layout. Any other mode leaves the buttons as they are, so
     * setting 0 again does not restore them.
     */
    private void refreshButtons() {
        if (mode == 1) {
            deleteButton.setText(TESResources.getString("reader_save_txt"));
            detailButton.setVisibility(View.GONE);
        }
    }

    private void buildButtons(View.OnClickListener l) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setBackgroundColor(TESResources.getColor("imageviewer_toolbar_bkg"));
        // Full width and a fixed height from reader_toolbar_height; the side padding keeps the
        // outer buttons off the edges.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight));
        this.setPadding(buttonMargin, 0, buttonMargin, 0);

        shareButton = new QBTextView(context);
        String buttonText = TESResources.getString("file_send");
        shareButton.setText(buttonText);
        shareButton.setTextColor(SelectorUtils.createColorStateList(TESResources.getColor("read_pic_toolbar_text_normal_color"),
                TESResources.getColor("read_pic_toolbar_text_pressed_color")));
        // Each button gets weight 1, so the three split the bar width equally, and their gravities
        // (left, center, right) place the labels inside those thirds.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        shareButton.setLayoutParams(lp);
        shareButton.setId(2001);
        // The same listener l goes on all three buttons, so the id set on each is what separates
        // them.
        shareButton.setOnClickListener(l);
        shareButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(shareButton);

        detailButton = new QBTextView(context);
        buttonText = TESResources.getString("reader_pic_detail_txt");
        detailButton.setText(buttonText);
        detailButton.setTextColor(SelectorUtils.createColorStateList(TESResources.getColor("read_pic_toolbar_text_normal_color"),
                TESResources.getColor("read_pic_toolbar_text_pressed_color")));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        detailButton.setLayoutParams(lp);
        detailButton.setId(2006);
        detailButton.setOnClickListener(l);
        detailButton.setGravity(Gravity.CENTER);
        addView(detailButton);

        deleteButton = new QBTextView(context);
        buttonText = TESResources.getString("file_delete");
        deleteButton.setText(buttonText);
        deleteButton.setTextColor(SelectorUtils.createColorStateList(TESResources.getColor("read_pic_toolbar_text_normal_color"),
                TESResources.getColor("read_pic_toolbar_text_pressed_color")));
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        deleteButton.setLayoutParams(lp);
        deleteButton.setId(2004);
        deleteButton.setOnClickListener(l);
        deleteButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(deleteButton);

        mode = 0;
    }

    /**
     * Alpha 0.4 shows the disabled state, and setEnabled(false) keeps clicks from reaching the
     * listener; 1f and true restore both.
     */
    public void set44ReadOnly(boolean readOnly) {
        if (deleteButton != null) {
            if (readOnly) {
                deleteButton.setAlpha(0.4f);
                deleteButton.setEnabled(false);
            } else {
                deleteButton.setAlpha(1f);
                deleteButton.setEnabled(true);
            }
        }

    }

    /**
     * Stores the mode and applies it at once through refreshButtons.
     */
    public void setMode(int m) {
        mode = m;
        refreshButtons();
    }
}
