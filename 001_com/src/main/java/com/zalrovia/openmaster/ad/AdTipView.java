/*
 * Bubble view that shows a single-line text, an image or a caller-supplied view as its only child,
 * and forwards taps on the text to an OnTipClickListener. The constructor loads resource sizes and
 * colours before it builds the children. It then starts with the text view as the only child and
 * the whole bubble hidden, so callers must change its visibility to show it. setContent,
 * setCustomView and highlightText afterwards swap or restyle that child.
 */
package com.zalrovia.openmaster.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

/**
 * 提示气泡，可显示文字、图片或自定义视图
 * 
 *
 */
public class AdTipView extends QBLinearLayout implements OnClickListener {
    private Context context;
    private QBTextView textView;
    private ImageView imageView;
    private int padding;
    private int textSize;
    private int textColor;
    private OnTipClickListener tipClickListener;

    /**
     * 初始化
     * 
     * @param context
     */
    public AdTipView(Context context) {
        super(context);
        this.context = context;
        // Must run before initViews, which reads textSize when it sets up the text view.
        loadResources();
        initViews();
    }

    /**
     * 初始化UI，添加子View
     */
    public void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        
        // Created here but attached only by setContent. It has no click listener of its own.
        imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ScaleType.FIT_CENTER);

        textView = new QBTextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setClickable(true);
        textView.setTextSize(textSize);
        // Placeholder text, shown until setContent or highlightText replaces it.
        textView.setText("根据传入的obj自动决定显示内容为图片或文字");
        // Only the text view forwards clicks to onClick; images and custom views do not.
        textView.setOnClickListener(this);
        addView(textView);
        // Starts hidden, and nothing in this class makes it visible.
        setVisibility(View.GONE);
    }
    
    public void highlightText(String text, int start, int stop)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The span end is stop + 1, so stop is inclusive: with text "Open file", start 0 and stop
        // 3 colour "Open". A stop past the last index throws IndexOutOfBoundsException. The text
        // is set even while the image or a custom view is the shown child.
        ssb.setSpan(new ForegroundColorSpan(Color.BLUE), start, stop + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * 初始化常量
     */
    public void loadResources() {
        padding = MttResources.getDimensionPixelSize(R.dimen.tab_control_node_padding_left);
        textSize = MttResources.getDimensionPixelSize(R.dimen.toast_text_size);
        textColor = MttResources.getColor(R.color.theme_common_color_a7);
    }

    /**
     * 将单击事件转交给提示点击监听器。
     * 
     * @param view
     */
    public void onClick(View view) {
        // Throws NullPointerException if setOnTipClickListener has not been called.
        tipClickListener.onTipClick(view);
    }

    /**
     * 设置UI显示的内容，根据xView的类型自动决定为 imageView还是textView
     * 
     * @param xView
     */
    public void setContent(Object xView) {
        // A Drawable takes the first call. For a Bitmap, the cast to Drawable throws
        // ClassCastException, and the catch falls back to setImageBitmap.
        if ((xView instanceof Bitmap) || (xView instanceof Drawable)) {
            try {
                imageView.setImageDrawable((Drawable) xView);
            }
            catch (Exception e) {
                imageView.setImageBitmap((Bitmap) xView);
            }
            // Clearing first keeps exactly one child in the bubble.
            removeAllViews();
            addView(imageView);
        }
        else {
            // Any other object is shown through toString, so null throws NullPointerException.
            textView.setText(xView.toString());
            removeAllViews();
            addView(textView);
        }
    }

    /**
     * 另外一个用来设置显示内容的方法。
     * 
     * @param view
     */
    public void setCustomView(View view) {
        // Replaces whatever child is shown. Click forwarding resumes only when setContent shows
        // the text view again.
        removeAllViews();
        addView(view);
    }

    /**
     * 设置单击事件监听器
     * 
     * @param tipClickListener
     */
    public void setOnTipClickListener(OnTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }
}
