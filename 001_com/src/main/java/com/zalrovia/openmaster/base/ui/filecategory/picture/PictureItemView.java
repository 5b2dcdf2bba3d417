/*
 * One picture cell in the grid, built as layers in a frame. From bottom to top: the thumbnail, a
 * select mark at the lower right, a full-size clickable overlay, and a checkbox at the upper
 * right. initViews creates these layers and must be called before any other method, since they all
 * use the views it makes. The overlay carries the cell's tag and receives the item click and
 * long-click listeners. The checkbox flips the checked state and reports it, together with the
 * position stored by setPosition, to the OnItemCheckedListener.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.image.ThumbnailLoader;
import com.tencent.mtt.browser.file.FSFileInfo;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBCheckBox;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;

public class PictureItemView extends QBFrameLayout implements View.OnClickListener {

    /**
     * Shared by all cells and read once when the class loads.
     */
    private static int imageBackgroundColor = MttResources.getColor(2131296326);

    private static int pressedColor = MttResources.getColor(2131296327);

    private static int checkBoxMargin = MttResources.getDimensionPixelSize(2131361948);

    private static Drawable selectMarkDrawable = MttResources.getDrawable(2130837530);

    private static int selectMarkWidth = MttResources
            .getDimensionPixelSize(2131361951);

    private static int selectMarkHeight = MttResources
            .getDimensionPixelSize(2131361949);

    private static int selectMarkMargin = MttResources
            .getDimensionPixelSize(2131361950);

    protected ImageView imageView;

    /** 勾选框 **/
    protected QBCheckBox checkBox;

    /** 内容显示区 **/
    protected ImageView contentView;

    protected ImageView selectMark;

    protected Context context = null;

    /**
     * Mirror the current visibility so the setters can skip redundant calls.
     */
    private boolean checkBoxVisible;

    private boolean selectMarkVisible;

    /**
     * Kept in step with the checkbox by setChecked.
     */
    protected boolean checked = false;

    protected OnItemCheckedListener checkedListener = null;

    public PictureItemView(Context context) {
        super(context);
        this.context = context;
        checked = false;
        checkBoxVisible = false;
        selectMarkVisible = false;

    }

    public void initViews() {
        imageView = new ImageView(context);
        // Fills the cell, and the thumbnail is stretched to it without keeping its aspect ratio.
        FrameLayout.LayoutParams fl_lp = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        imageView.setLayoutParams(fl_lp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(imageBackgroundColor);
        addView(imageView);

        selectMark = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(selectMarkWidth,
                selectMarkHeight,
                Gravity.BOTTOM | Gravity.RIGHT);
        // The margins keep the mark away from the lower and right edges.
        lp.setMargins(0, 0, selectMarkMargin, selectMarkMargin);
        selectMark.setLayoutParams(lp);
        selectMark.setImageDrawable(selectMarkDrawable);
        // Starts as GONE; setSelectMarkVisible later switches between VISIBLE and INVISIBLE.
        selectMark.setVisibility(View.GONE);
        addView(selectMark);

        contentView = new ImageView(context);
        // Added after the thumbnail and the mark, so it lies above them and gets the clicks; its
        // selector shows pressedColor while pressed.
        contentView.setId(4036);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        contentView.setBackgroundDrawable(SelectorUtils.createColorSelector(
                MttResources.getColor(2131296263),
                pressedColor));
        addView(contentView);

        checkBox = new QBCheckBox(context);
        // onClick checks for this id to recognise checkbox clicks.
        checkBox.setId(4035);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        flp.setMargins(0, checkBoxMargin, checkBoxMargin, 0);
        checkBox.setLayoutParams(flp);
        // INVISIBLE keeps the box's layout space while it is hidden.
        checkBox.setVisibility(View.INVISIBLE);
        checkBox.setOnClickListener(this);
        addView(checkBox);

        // The height equals the shared column width, so each cell is as tall as a grid column is
        // wide.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                PictureGridView
                        .getColumnWidth(context)));
    }

    /**
     * 加载传入图片的缩略图
     * 
     * @param info
     * @param loader 用于加载缩略图
     * @param paramWidth
     * @param paramHeight
     */
    public void loadThumbnail(FSFileInfo info, final ThumbnailLoader loader, int paramWidth, int paramHeight) {
        // The thumbnail is loaded into the bottom image view at the requested size.
        loader.loadThumbnail(this.imageView, info, paramWidth, paramHeight);
    }

    public void setCheckBoxVisible(boolean paramBoolean) {
        // Does nothing when the visibility already matches.
        if (this.checkBoxVisible != paramBoolean) {
            this.checkBoxVisible = paramBoolean;
            this.checkBox.setVisibility(this.checkBoxVisible
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    public void notifyChecked(int pos) {
        if (checkedListener != null) {
            // Reports the current checked state; without a listener nothing happens.
            checkedListener.onItemChecked(this.checked, pos);
        }

    }

    public void resetCheckBox() {
        this.checkBox.refreshBox();
    }

    public void setSelectMarkVisible(boolean paramBoolean) {
        if (this.selectMarkVisible != paramBoolean) {
            this.selectMarkVisible = paramBoolean;
            this.selectMark.setVisibility(this.selectMarkVisible
                    ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setTag(Object paramObject) {
        // The tag is stored on the overlay, so a listener set through
        // setOnPicWallItemClickedListener can read it from the clicked view.
        contentView.setTag(paramObject);
    }

    @Override
    public Object getTag() {
        return contentView.getTag();
    }

    @Override
    public void onClick(View v) {
        // Only checkbox clicks are handled. The position comes from the checkbox tag, so
        // setPosition must have been called for this cell.
        if (v.getId() == 4035) {
            v.clearFocus();
            // Flips the state, redraws the box, then notifies the listener, so the listener sees
            // the new value.
            setChecked(!checked);
            checkBox.refreshBox();
            notifyChecked((Integer) v.getTag());
        }
    }

    public void setChecked(boolean value) {
        // Updates the box only on a real change; onClick refreshes it again afterwards.
        if (this.checked != value) {
            this.checked = value;
            this.checkBox.setBoxChecked(this.checked);
        }
    }

    public void setItemCheckedListener(OnItemCheckedListener listener) {
        checkedListener = listener;
    }

    public void setOnPicWallItemClickedListener(android.view.View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }

    public void setOnPicWallItemLongClickedListener(android.view.View.OnLongClickListener listener) {
        contentView.setOnLongClickListener(listener);
    }

    public void setPosition(int position) {
        // Stored on the checkbox, where onClick reads it back as an Integer.
        this.checkBox.setTag(position);
    }
}
