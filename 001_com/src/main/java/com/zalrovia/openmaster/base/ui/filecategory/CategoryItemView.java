/*
 * Draws one category cell as a vertical stack: an icon with a small new-file badge in its
 * top-right corner, a title row with a loading spinner beside it, and a count line below. A press
 * shrinks the icon until release, and every touch is also passed to a TouchGestureDetector with
 * long press and double-tap callbacks off. The click listener is kept in a field instead of on the
 * base view. It reaches the caller only through dispatchClick, which CategoryItemHandler calls for
 * message 0. setLoading and the animation methods share the spinner and the title color.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.reader.imageviewer.core.GestureListener;
import com.zalrovia.openmaster.reader.imageviewer.core.TouchGestureDetector;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.TextMetrics;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class CategoryItemView extends QBLinearLayout {

    private Context context;

    private int iconMargin;
    private int describeMargin;
    private int describeTextSize;
    private int describeTextColor;

    private ImageView iconView;
    private ImageView newFileIndicator;
    private ImageView loadingIndicator;

    private int indicatorMargin;
    private int mainTextSize;
    private int mainTextColor;
    private int highlightTextColor;

    private QBTextView mainText;
    private QBTextView describeText;

    private String describe = "0";
    private String title = null;

    private int iconSize;
    private int newFileIconSize;

    /**
     * Receives clicks from dispatchClick; it is never registered with the base view.
     */
    private OnClickListener clickListener = null;

    private static int cachedSize = -1;
    static int columns = 3;

    private long lastClickTime = 0;

    private boolean pressed = false;

    private final TouchGestureDetector gestureDetector;
    /**
     * Square of the system touch slop, e.g. a slop of 8 pixels gives 64.
     */
    int touchSlopSquared;

    /**
     * Bound to this view; a message with what 0 sent to it runs dispatchClick.
     */
    Handler handler = new CategoryItemHandler(this);

    /**
     * Changed only through setEnableDetectMultiClick; the adapter sets it true only for the type
     * 11 cell while that entry is hidden.
     */
    boolean detectMultiClick = false;

    MotionEvent lastDownEvent = null;
    /**
     * Cleared to 0 each time dispatchClick delivers a click.
     */
    int clickCount = 0;

    public CategoryItemView(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;

        this.touchSlopSquared = ViewConfiguration.getTouchSlop() * ViewConfiguration.getTouchSlop();

        // Dimensions and colors must load first, since initViews sizes and colors its children
        // from them.
        initDimensions();
        initViews();
        initExtras();
        // Built after the views and fed every touch from onTouchEvent; long press is switched off
        // and no double-tap listener is set.
        gestureDetector = new TouchGestureDetector(this.context, createGestureListener());
        gestureDetector.setLongPressEnabled(false);
        gestureDetector.setDoubleTapListener((GestureListener) null);
    }

    /**
     * True only when a previous up event exists and the two up events are no further apart than
     * the system double-tap timeout. Example: with a 300 ms timeout, ups 250 ms apart count and
     * ups 301 ms apart do not.
     */
    final boolean isDoubleTap(MotionEvent preUp, MotionEvent currentUp) {
        if (preUp == null) {
            return false;
        }

        long intervalTime = currentUp.getEventTime() - preUp.getEventTime();
        if (intervalTime <= ViewConfiguration.getDoubleTapTimeout()) {
            return true;
        }

        return false;
    }

    /**
     * Computed once and shared by all instances, with -1 as the not-yet-computed mark. It sums the
     * icon size, icon margin and describe margin, plus both text sizes passed through TextMetrics.getLineHeight. Later
     * resource changes are not picked up.
     */
    public static int getItemSize() {
        if (cachedSize == -1) {
            cachedSize = MttResources.getDimensionPixelSize(2131361877) + MttResources.getDimensionPixelSize(2131361879)
                    + MttResources.getDimensionPixelSize(2131361881) + TextMetrics.getLineHeight(MttResources.getDimensionPixelSize(2131361876))
                    + TextMetrics.getLineHeight(MttResources.getDimensionPixelSize(2131361878));
        }

        return cachedSize;
    }

    private void initExtras() {

    }

    private void initDimensions() {
        // The icon size and margin, both text sizes and the describe margin read here are the same
        // dimensions getItemSize adds up, so both must change together.
        iconMargin = MttResources.getDimensionPixelSize(2131361879);
        iconSize = MttResources.getDimensionPixelSize(2131361877);

        mainTextSize = MttResources.getDimensionPixelSize(2131361876);
        mainTextColor = MttResources.getColor(2131296305);
        highlightTextColor = MttResources.getColor(2131296306);

        describeMargin = MttResources.getDimensionPixelSize(2131361881);
        describeTextSize = MttResources.getDimensionPixelSize(2131361878);
        describeTextColor = MttResources.getColor(2131296300);

        indicatorMargin = MttResources.getDimensionPixelSize(2131361880);
        newFileIconSize = MttResources.getDimensionPixelSize(2131361886);
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Clipping is off here and on the icon frame so that children may draw outside their
        // parents' bounds.
        setClipChildren(false);

        // AbsListView params because this view is returned from an adapter as a row of a list-type
        // parent.
        setLayoutParams(new AbsListView.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));

        QBFrameLayout iconLayout = new QBFrameLayout(context);
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.setMargins(0, 0, 0, iconMargin);
        iconLayout.setLayoutParams(layoutParams);
        iconLayout.setClipChildren(false);
        this.addView(iconLayout);
        
        iconView = new ImageView(context);
        // Type 2 is a hardware layer, so the scale changes from scaleDown and scaleUp are applied
        // to the cached layer.
        iconView.setLayerType(2, null);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconLayout.addView(iconView);

        newFileIndicator = new ImageView(context);
        // The badge overlays the icon in the frame's top-right corner and stays invisible until
        // setNewFileIndicatorVisible shows it.
        FrameLayout.LayoutParams newFileLayoutParams = new FrameLayout.LayoutParams(newFileIconSize, newFileIconSize, Gravity.TOP | Gravity.RIGHT);
        newFileIndicator.setLayoutParams(newFileLayoutParams);
        newFileIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        newFileIndicator.setVisibility(View.INVISIBLE);
        iconLayout.addView(newFileIndicator);

        QBLinearLayout mainTextLayout = new QBLinearLayout(context);
        mainTextLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
        mainTextLayout.setOrientation(HORIZONTAL);
        mainTextLayout.setGravity(Gravity.CENTER);
        this.addView(mainTextLayout);

        mainText = new QBTextView(context);
        android.widget.LinearLayout.LayoutParams mainTextLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        mainText.setLayoutParams(mainTextLayoutParams);
        mainText.setGravity(Gravity.CENTER);
        mainText.setText(title);
        mainText.setTextColor(mainTextColor);
        mainText.setTextSize(mainTextSize);
        mainText.setSingleLine();
        mainText.setIncludeFontPadding(false);
        mainTextLayout.addView(mainText);

        loadingIndicator = new ImageView(context);
        android.widget.LinearLayout.LayoutParams indicatorLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.setMargins(indicatorMargin, 0, 0, 0);
        loadingIndicator.setLayoutParams(indicatorLayoutParams);
        // startAnimation and stopAnimation cast this background to AnimationDrawable, so it must
        // remain an animation drawable or those calls throw.
        loadingIndicator.setBackgroundDrawable(MttResources.getDrawable(2130837606));
        loadingIndicator.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setLoading(true).
        loadingIndicator.setVisibility(View.GONE);
        mainTextLayout.addView(loadingIndicator);

        QBLinearLayout describeTextLayout = new QBLinearLayout(context);
        android.widget.LinearLayout.LayoutParams describeTextLayoutParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        describeTextLayoutParams.setMargins(0, describeMargin, 0, 0);
        describeTextLayout.setLayoutParams(describeTextLayoutParams);
        describeTextLayout.setGravity(Gravity.CENTER);
        describeTextLayout.setOrientation(HORIZONTAL);
        this.addView(describeTextLayout);

        describeText = new QBTextView(context);
        android.widget.LinearLayout.LayoutParams describeTextParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        describeText.setLayoutParams(describeTextParams);
        describeText.setGravity(Gravity.CENTER);
        // Shows "0" until a count is set.
        describeText.setText(describe);
        describeText.setTextColor(describeTextColor);
        describeText.setTextSize(describeTextSize);
        describeText.setSingleLine();
        describeText.setIncludeFontPadding(false);
        describeTextLayout.addView(describeText);

    }

    private void scaleDown() {
        // Shrinks the icon to 90 percent around its center as press feedback, e.g. a 100-pixel
        // icon draws at 90 pixels.
        this.iconView.setScaleX(0.9f);
        this.iconView.setScaleY(0.9f);
    }

    private void scaleUp() {
        // Restores full size on release or cancel and clears the pressed flag.
        this.iconView.setScaleX(1f);
        this.iconView.setScaleY(1f);
        pressed = false;
    }

    private GestureListener createGestureListener() {
        return new CategoryItemGestureListener(this);
    }

    final void dispatchClick() {
        // With no listener the call does nothing and clickCount keeps its value.
        if (clickListener != null) {
            clickListener.onClick(this);
            clickCount = 0;
        }
    }

    /**
     * Shows the spinner and highlights the title, then starts the frames only if they are not
     * already running, so repeated calls do not restart the animation.
     */
    public void startAnimation() {
        setLoading(true);
        AnimationDrawable drawable = (AnimationDrawable) loadingIndicator.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
    }

    public void setNewFileIndicatorVisible(boolean hasNewFile) {
        newFileIndicator.setVisibility(hasNewFile ? View.VISIBLE : View.GONE);
    }

    public void stopAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) loadingIndicator.getBackground();
        if (drawable.isRunning()) {
            drawable.stop();
        }
    }

    /**
     * Turning loading off also stops the animation and restores the title color, but turning it on
     * does not start the animation; startAnimation does both.
     */
    public void setLoading(boolean loading) {
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            stopAnimation();
            mainText.setTextColor(mainTextColor);
        } else {
            mainText.setTextColor(highlightTextColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scale feedback comes first, then the same event goes to the gesture detector and finally
        // to the base view, whose result is returned.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scaleDown();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scaleUp();
            break;
        default:
            break;
        }

        gestureDetector.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    /**
     * Covers the icon, title and count text only; the badge and spinner keep their own visibility.
     */
    public void setAllSubViewVisibility (int visibility){
        iconView.setVisibility(visibility);
        mainText.setVisibility(visibility);
        describeText.setVisibility(visibility);
    }
    
    public void setDescribeText(String describeText) {
        this.describeText.setText(describeText);
    }

    public void setDescribeTextVisibility(int visibility){
        this.describeText.setVisibility(visibility);
    }
    
    public void setEnableDetectMultiClick(boolean isDetect) {
        this.detectMultiClick = isDetect;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setMainText(String title) {
        mainText.setText(title);
    }

    public void setNewFileIndicatorIcon(Bitmap bitmap){
        this.newFileIndicator.setImageBitmap(bitmap);
    }
    
    // Clicks are delivered through the gesture detector rather than the view itself
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Keeping the listener off the base view means a tap does not also reach it through the
        // platform's own click path as well as through dispatchClick.
        super.setOnClickListener(null);
        clickListener = listener;
    }

}
