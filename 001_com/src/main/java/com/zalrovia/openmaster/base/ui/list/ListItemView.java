/*
 * Abstract file-list row: a check mark added to the row itself, then, inside the content
 * container, an icon, a text column with the title over a subtitle row, a loading spinner and an
 * arrow. onLayoutChanged reads sizes, colours and margins from resources into fields, and the init
 * methods build views from those fields, so the values must be read before the views are built, as
 * setIconStyle does. The IconStyle picks icon size, scale type and row height. Loading, arrow and
 * check state live in fields that the setters compare against and push to the views on change.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

/**
 * 列表项 view
 */
public abstract class ListItemView extends FileItemView
{
    /** item 高度, 单行模式时是最小高度 */
    protected int itemHeight2;

    /** double line模式时的最小高度  */
    protected int minHeight;

    /** 正常状态下的背景颜色 */
    protected int normalBackgroundColor;

    /** 按下时的背景颜色 */
    protected int pressedBackgroundColor;

    /**
     * One static drawable, loaded at class initialisation, is shared by the arrow of every row;
     * checkDrawable works the same way for the check mark.
     */
    protected static Drawable arrowDrawable = MttResources.getDrawable(R.drawable.arrow_normal);

    protected int arrowMarginLeft;

    protected int arrowMarginRight;

    /** 图标区域宽度 */
    protected int iconWidth;

    /** 图标高度 */
    protected int iconHeight;

    /** 图标缩放类型 */
    protected ScaleType iconScaleType;

    /** 选中状态 2 */
    protected boolean checked2 = false;

    protected static Drawable checkDrawable = MttResources.getDrawable(R.drawable.check_normal);

    /** 选中状态显示的图片宽高 */
    protected int checkSize;

    /** 选择框最左侧的margin */
    protected int checkMarginLeft;

    /**
     * Set by the constructor and by setIconStyle only; initIconSizes and initIconView branch on
     * it.
     */
    private IconStyle iconStyle;

    protected int iconLeftMargin;

    protected int iconRightMargin;

    protected ImageView checkView;

    /** item图标 */
    protected ImageView iconView;

    /** item文字区域 */
    protected QBLinearLayout textContainer;

    /** item主标题 */
    protected QBTextView titleView;

    /** 标题的底下的边距 */
    protected int titleBottomMargin;

    /** 主标题颜色 */
    protected int titleColor;

    /** 标题字体大小 */
    protected int titleTextSize;

    /** 标题右边的空间 */
    protected int textRightMargin;

    /**
     * setLoading compares against this flag, so repeating the current value does nothing.
     */
    protected boolean loading = false;

    protected ImageView loadingView;

    protected boolean hasArrow = false;

    protected ImageView arrowView;

    /**
     * Flag only; setHasCheckBox applies it to the superclass's checkBox view, and setIconStyle
     * resets it to true.
     */
    protected boolean hasCheckBox = true;

    /**
     * Last fade-in started by playEnterAnimation, kept so a running one is not restarted.
     */
    protected Animation enterAnimation = null;

    protected int rowSpacing;

    protected int iconSpacing;

    protected int labelSpacing;

    protected QBLinearLayout subtitleContainer;

    protected int subtitleTextSize;

    protected int subtitleColor;

    protected QBTextView subtitleView;

    protected QBTextView tagView;

    protected ImageView tagIconView;

    protected int tagMarginRight;

    protected int tagWidth;

    protected int tagHeight;

    protected Bitmap bitmap = null;

    /** 加载时文字颜色 */
    protected int loadingTextColor;

    /** Space at each side of the check box */
    protected int padding;

    /** Row height outside the two-line apk layout */
    protected int defaultHeight;

    /** 大图标模式下图标的背景色 */
    protected static int iconBackgroundColor = MttResources.getColor(R.color.listitem_bg_normal);

    public ListItemView(Context context, IconStyle style)
    {
        super(context);
        iconStyle = style;
        // onLayoutChanged must come first: it reads the two colours the selector below is built
        // from, which are still 0 before it runs.
        onLayoutChanged();
        Drawable item_bg = SelectorUtils.createColorSelector(normalBackgroundColor, pressedBackgroundColor);
        this.setBackgroundDrawable(item_bg);
    }

    /**
     * Copied into titleView when initTitleView runs; assigning a new string afterwards leaves an
     * existing view unchanged, and subtitle works the same way for subtitleView.
     */
    protected String title = "";

    public void setLoading(boolean loading)
    {
        // Only a change acts. The method touches loadingView, arrowView and titleView without null
        // checks, so addContent must have built them; it toggles visibility and title colour but
        // leaves the spinner animation to startLoading and stopLoading.
        if (loading != this.loading)
        {
            this.loading = loading;
            if (this.loading)
            {
                loadingView.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.GONE);
                titleView.setTextColor(loadingTextColor);
            }
            else
            {
                loadingView.setVisibility(View.GONE);
                setHasArrow(hasArrow);
                titleView.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void addContent(QBLinearLayout container)
    {
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        //check
        initCheckView();
        // The check goes onto this row directly rather than into container, so it is laid out
        // apart from the icon and text.
        this.addView(checkView);
        //icon
        initIconView();
        container.addView(iconView);

        //label container
        textContainer = new QBLinearLayout(context);
        // -2, -1 and weight 1 mean WRAP_CONTENT width, MATCH_PARENT height and a share of spare
        // width, so the text column fills what the icon, spinner and arrow leave.
        LinearLayout.LayoutParams labelContainerLp = new LinearLayout.LayoutParams(-2,
                -1, 1);
        labelContainerLp.setMargins(0, 0, textRightMargin, 0);
        textContainer.setLayoutParams(labelContainerLp);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);

        //title
        initTitleView();
        //subtitle
        initSubtitleRow();
        //arrow
        initArrowView();
        //加载
        initLoadingView();
        // The init calls above assign fresh views to the fields added here; the title sits over
        // the subtitle row, followed in container by the spinner and arrow.
        textContainer.addView(titleView);
        textContainer.addView(subtitleContainer);

        container.addView(textContainer);
        container.addView(loadingView);
        container.addView(arrowView);
    }

    protected String subtitle = "";

    public void setChecked(boolean checked)
    {
        // INVISIBLE rather than GONE keeps the check's space, so toggling it does not shift the
        // layout.
        if (checked2 != checked)
        {
            checked2 = checked;
            checkView.setVisibility(checked2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onLayoutChanged()
    {
        super.onLayoutChanged();

        // Sets itemHeight, icon size, scale type, icon right margin and title bottom margin from
        // iconStyle; defaultHeight below copies that itemHeight, so this call must come first.
        initIconSizes();

        itemHeight2 = MttResources.getDimensionPixelSize(R.dimen.list_item_height_single);
        defaultHeight = itemHeight;
        padding = checkBoxMargin;
        normalBackgroundColor = MttResources.getColor(R.color.item_bg_normal);
        pressedBackgroundColor = MttResources.getColor(R.color.item_bg_selected);

        textRightMargin = MttResources.getDimensionPixelSize(R.dimen.listitem_text_pad_right);

        //check
        checkSize = MttResources.getDimensionPixelSize(R.dimen.listitem_check_size);
        // Centres the check inside a square of itemHeight2. For example, a height of 96 and a
        // checkSize of 40 give 28 here, and 96 - 28 = 68 for iconLeftMargin.
        checkMarginLeft = (itemHeight2 - checkSize) / 2;
        minHeight = MttResources.getDimensionPixelSize(2131361920);
        iconLeftMargin = itemHeight2 - checkMarginLeft;

        titleColor = MttResources.getColor(R.color.listitem_font_item_caption);
        titleTextSize = MttResources.getDimensionPixelSize(R.dimen.listitem_text_title_size);

        loadingTextColor = MttResources.getColor(R.color.listitem_fontcolor_loading);

        subtitleColor = MttResources.getColor(R.color.listitem_font_item_tip);
        subtitleTextSize = MttResources.getDimensionPixelSize(R.dimen.listitem_text_subtitle_size);

        rowSpacing = MttResources.getDimensionPixelSize(R.dimen.listitem_row_spacing);

        iconSpacing = MttResources.getDimensionPixelSize(R.dimen.listitem_text_icon_spacing);

        labelSpacing = MttResources.getDimensionPixelSize(R.dimen.listitem_text_label_spacing);

        tagMarginRight = MttResources.getDimensionPixelSize(R.dimen.listitem_tag_margin_right);
        tagWidth = MttResources.getDimensionPixelSize(R.dimen.listitem_tag_icon_size);
        tagHeight = MttResources.getDimensionPixelSize(R.dimen.listitem_tag_height);

        arrowMarginLeft = MttResources
                .getDimensionPixelSize(R.dimen.list_complex_arrow_left_padding);
        arrowMarginRight = MttResources
                .getDimensionPixelSize(R.dimen.list_complex_arrow_right_padding);
    }

    /**
     * Opaque payload stored by setData and returned by getData; nothing here reads it.
     */
    protected Object data;

    public Object getData()
    {
        return data;
    }

    /**
     * 初始化箭头
     */
    protected void initArrowView()
    {
        arrowView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2,
                -2);
        lp.setMargins(arrowMarginLeft, 0, arrowMarginRight, 0);
        arrowView.setImageDrawable(arrowDrawable);
        arrowView.setLayoutParams(lp);
        arrowView.setScaleType(ScaleType.FIT_CENTER);
        arrowView.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化加载圈
     */
    protected void initLoadingView()
    {
        // The spinner animation is the view's background; startLoading and stopLoading cast that
        // background to AnimationDrawable. It starts hidden unless loading is already true.
        loadingView = new ImageView(context);
        LinearLayout.LayoutParams loadingLp = new LinearLayout.LayoutParams(-2,
                -2);
        loadingLp.setMargins(0, 0, 0, 0);
        loadingView.setLayoutParams(loadingLp);
        loadingView.setBackgroundDrawable(MttResources.getDrawable(R.drawable.loading_2));
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * 停止旋转
     */
    public void stopLoading()
    {
        // Stopping is skipped while loading is false, even if the animation is running;
        // startLoading has no such condition.
        if (loading && loadingView != null)
        {
            //取得动画进行更新
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView
                    .getBackground();
            if (animationDrawable.isRunning())
            {
                //停止动画
                animationDrawable.stop();
            }
        }
    }

    /**
     * 开始播放动画
     */
    public void startLoading()
    {
        // Does nothing before initLoadingView has created the view; it does not change the
        // spinner's visibility, which setLoading controls.
        if (loadingView != null)
        {
            //取得动画进行更新
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingView
                    .getBackground();
            if (!animationDrawable.isRunning())
            {
                //开始动画
                animationDrawable.start();
            }
        }
    }

    protected void initCheckView()
    {
        // A checkSize square placed checkMarginLeft from the left; FIT_XY stretches the check
        // drawable to fill it. It is visible at build time only if checked2 is already true.
        checkView = new ImageView(context);
        LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(
                checkSize, checkSize);
        checkLp.setMargins(checkMarginLeft, 0, 0, 0);
        checkView.setLayoutParams(checkLp);
        checkView.setScaleType(ScaleType.FIT_XY);
        checkView.setImageDrawable(checkDrawable);
        checkView.setVisibility(checked2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 初始化图标
     */
    protected void initIconView()
    {
        // ICON_STYLE_NONE yields a 0 x 0 icon that still carries its left and right margins. Only
        // the large style gets iconBackgroundColor; the others get the fully transparent
        // 0x00000000.
        iconView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                iconWidth, iconHeight);
        lp.setMargins(iconLeftMargin, 0, iconRightMargin, 0);
        iconView.setLayoutParams(lp);
        iconView.setScaleType(iconScaleType);
        iconView.setBackgroundColor(iconStyle == IconStyle.ICON_STYLE_LARGE ? iconBackgroundColor
                : 0x00000000);
    }

    /**
     * 初始化标题
     */
    protected void initTitleView()
    {
        titleView = new QBTextView(context);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-2,
                -2);
        titleLp.setMargins(0, 0, 0, titleBottomMargin);
        titleView.setLayoutParams(titleLp);
        titleView.setTextSize(titleTextSize);
        titleView.setTextColor(titleColor);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Up to two lines, with any overflow ellipsized in the middle so the start and end of a
        // long name both remain.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TruncateAt.MIDDLE);
        titleView.setText(title);
    }

    protected void initSubtitleRow()
    {
        // Row beneath the title: the tag label, the tag icon, then the subtitle. Both tag views
        // start GONE and take no space until shown; the label is a tagWidth x tagHeight badge with
        // the new_title string, while the icon is a tagWidth square.
        subtitleContainer = new QBLinearLayout(context);
        LinearLayout.LayoutParams subtitleLp = new LinearLayout.LayoutParams(-1, -2);
        subtitleContainer.setLayoutParams(subtitleLp);
        subtitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        subtitleContainer.setGravity(Gravity.CENTER_VERTICAL);

        tagView = new QBTextView(context);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(tagWidth, tagHeight);
        tagLp.setMargins(0, 0, tagMarginRight, 0);
        tagView.setLayoutParams(tagLp);
        tagView.setBackgroundDrawable(MttResources.getDrawable(R.drawable.item_tag_bg));
        tagView.setTextSize(MttResources.getDimensionPixelSize(R.dimen.listitem_tag_text_size));
        tagView.setText(MttResources.getString(R.string.new_title));
        tagView.setTextColor(MttResources.getColor(R.color.white));
        tagView.setIncludeFontPadding(false);
        tagView.setGravity(Gravity.CENTER);
        tagView.setVisibility(View.GONE);

        subtitleView = new QBTextView(context);
        LinearLayout.LayoutParams subtitleViewLp = new LinearLayout.LayoutParams(-2,
                -2);
        subtitleView.setLayoutParams(subtitleViewLp);
        subtitleView.setTextSize(subtitleTextSize);
        subtitleView.setTextColor(subtitleColor);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TruncateAt.END);
        subtitleView.setText(subtitle);

        tagIconView = new ImageView(context);
        LinearLayout.LayoutParams tagIconLp = new LinearLayout.LayoutParams(tagWidth, tagWidth);
        tagIconLp.setMargins(0, 0, tagMarginRight, 0);
        tagIconView.setLayoutParams(tagIconLp);
        tagIconView.setScaleType(ScaleType.FIT_START);
        tagIconView.setVisibility(View.GONE);

        subtitleContainer.addView(tagView);
        subtitleContainer.addView(tagIconView);
        subtitleContainer.addView(subtitleView);

    }

    protected void initIconSizes()
    {
        iconRightMargin = MttResources.getDimensionPixelSize(R.dimen.listitem_pad_left);
        // Large rows use list_item_height_complex; every other style uses a second height
        // resource.
        itemHeight = MttResources.getDimensionPixelSize(iconStyle == IconStyle.ICON_STYLE_LARGE ? R.dimen.list_item_height_complex
                : 2131361909);
        titleBottomMargin = MttResources
                .getDimensionPixelSize(R.dimen.listitem_text_title_margin_bottom);

        // The cases cover all four IconStyle values, so each branch sets width, height and scale
        // type; a null style makes the switch throw NullPointerException. The large case also
        // replaces the title bottom margin read just above.
        switch (iconStyle)
        {
            case ICON_STYLE_NONE:
                iconWidth = iconHeight = 0;
                iconScaleType = ScaleType.MATRIX;
                break;

            case ICON_STYLE_SMALL:
                iconWidth = iconHeight = MttResources
                        .getDimensionPixelSize(R.dimen.listitem_icon_small_size);
                iconScaleType = ScaleType.FIT_XY;
                break;

            case ICON_STYLE_MIDDLE:
                iconWidth = iconHeight = MttResources
                        .getDimensionPixelSize(R.dimen.listitem_icon_middle_size);
                iconScaleType = ScaleType.FIT_XY;
                break;

            case ICON_STYLE_LARGE:
                iconWidth = MttResources
                        .getDimensionPixelSize(R.dimen.listitem_icon_large_width);
                iconHeight = MttResources
                        .getDimensionPixelSize(R.dimen.listitem_icon_large_height);
                titleBottomMargin = MttResources
                        .getDimensionPixelSize(R.dimen.listitem_text_title_margin_bottom_complex);
                iconScaleType = ScaleType.FIT_XY;
                break;
        }
    }

    public void playEnterAnimation()
    {
        // A fresh fade-in starts only when none has run or the last has ended, so calls during a
        // running fade are ignored.
        if (enterAnimation == null || enterAnimation.hasEnded())
        {
            enterAnimation = MttResources.getAnimation(R.anim.list_item_fadein);
            startAnimation(enterAnimation);
        }
    }

    public void setData(Object obj)
    {
        data = obj;
    }

    public void setHasArrow(boolean hasArrow)
    {
        // The flag is stored even before arrowView exists, and initArrowView reads it when it
        // builds the arrow.
        if (this.hasArrow != hasArrow)
        {
            this.hasArrow = hasArrow;
            if (arrowView != null)
            {
                arrowView.setVisibility(this.hasArrow ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setHasCheckBox(boolean hasCheckBox)
    {
        if (this.hasCheckBox != hasCheckBox)
        {
            this.hasCheckBox = hasCheckBox;
            // Acts on checkBox from FileItemView; while that is null only the flag changes.
            if (checkBox != null)
            {
                checkBox.setVisibility(hasCheckBox ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setIconBitmap(Bitmap bm)
    {
        // Ignored until iconView exists.
        if (iconView != null)
        {
            iconView.setImageBitmap(bm);
        }
    }

    public void setIconDrawable(Drawable dr)
    {
        if (iconView != null)
        {
            iconView.setImageDrawable(dr);
        }
    }

    public void setIconStyle(IconStyle newStyle)
    {
        if (iconStyle != newStyle)
        {
            // A different style resets hasCheckBox to true, rereads sizes through onLayoutChanged,
            // removes every child and calls initViews; the same style does nothing.
            hasCheckBox = true;
            iconStyle = newStyle;
            onLayoutChanged();
            this.removeAllViews();
            initViews();
        }
    }
}
