/*
 * Title bar view that rebuilds all its children from a FunctionWindow each time openWindow runs,
 * so changing the bar means editing the config and opening it again. The left and right slots come
 * from createSlot. The center is either a supplied custom view or a text title. onDraw paints a
 * two-pixel bottom border when borderColor is set.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

/**
 * A window's title bar, drawn from a FunctionWindow config: left slot, title or custom center view,
 * right slot. Text buttons get ids 1003 (left) and 1004 (right).
 */
public class FunctionItemView extends LinearLayout {

	private FunctionWindow config;
	private Paint borderPaint = new Paint();

	public FunctionItemView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setWillNotDraw(false);
		// An empty default config gives a back button on the left, a spacer on the right and a
		// text title without text.
		openWindow(new FunctionWindow());
	}

	public FunctionWindow getCurrentTitleParam() {
		return config;
	}

	/** Shows the given config; the views are built again from it. */
	public void openWindow(FunctionWindow config) {
		this.config = config;
		removeAllViews();
		setBackgroundColor(config.color != 0 ? config.color : MttResources.getColor(R.color.functionwindow_titlebar_bg_color));
		borderPaint.setColor(config.borderColor);

		// The left slot is passed no custom view, so ItemType.customView there yields no left
		// slot; only the right slot can show config.rightView.
		View left = createSlot(config.leftButtonType, config.leftButtonText, config.leftButtonListener, null, 1003,
				config.firstButtonEnabled);
		View right = createSlot(config.rightButtonType, config.rightButtonText, config.rightButtonListener,
				config.rightView, 1004, config.secondButtonEnabled);
		if (left != null) {
			addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		View center;
		if (config.centerViewType == ItemType.customView && config.centerView != null) {
			center = config.centerView;
			// A view can have only one parent, so a center view kept from an earlier bar is
			// removed from it first.
			detach(center);
		} else {
			TextView titleText = createText(config.title);
			// left is null for ItemType.gone or a custom type without a view; the title then
			// aligns left instead of centring.
			titleText.setGravity(Gravity.CENTER_VERTICAL | (left == null ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL));
			titleText.setSingleLine(true);
			titleText.setEllipsize(TextUtils.TruncateAt.END);
			center = titleText;
		}
		// with viewEnabled only the title takes the click, else the whole bar
		if (config.viewEnabled) {
			center.setOnClickListener(config.clickListener);
		}
		setOnClickListener(config.viewEnabled ? null : config.clickListener);
		// Runs after setOnClickListener, which marks a view clickable even for a null listener.
		// This resets it so the bar is clickable only when it takes the click itself and has a
		// listener.
		setClickable(!config.viewEnabled && config.clickListener != null);
		// A positive centerViewWidth fixes the width; otherwise weight 1 lets the center fill what
		// the slots leave.
		LayoutParams lp = config.centerViewWidth > 0 ? new LayoutParams(config.centerViewWidth, ViewGroup.LayoutParams.MATCH_PARENT)
				: new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		if (config.centerViewWidth > 0) {
			// a fixed-width center view sits in the middle of the bar
			View space = new View(getContext());
			// The two weight-1 spacers share the free width equally, so with slots of unequal
			// width the center sits midway between the slots rather than midway across the bar.
			addView(space, new LayoutParams(0, 1, 1));
			addView(center, lp);
			addView(new View(getContext()), new LayoutParams(0, 1, 1));
		} else {
			addView(center, lp);
		}
		if (right != null) {
			addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		requestLayout();
		invalidate();
	}

	private View createSlot(ItemType type, CharSequence text, View.OnClickListener listener, View custom, int id,
			boolean enabled) {
		View view = null;
		if (type == ItemType.backButton) {
			ImageView back = new ImageView(getContext());
			back.setImageDrawable(MttResources.getDrawable(R.drawable.function_titlebar_back));
			back.setScaleType(ImageView.ScaleType.CENTER);
			int pad = MttResources.getDimensionPixelSize(R.dimen.text_padding_m);
			back.setPadding(pad, 0, pad, 0);
			// With no listener, the back icon calls the hosting activity's onBackPressed, which in
			// FunctionActivity goes through the window's page stack.
			back.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getContext() instanceof Activity) {
						((Activity) getContext()).onBackPressed();
					}
				}
			});
			view = back;
		} else if (type == ItemType.textOnly) {
			TextView button = createText(text);
			button.setGravity(Gravity.CENTER);
			button.setOnClickListener(listener);
			view = button;
		} else if (type == ItemType.customView && custom != null) {
			detach(custom);
			if (listener != null) {
				custom.setOnClickListener(listener);
			}
			// Returns early, so a custom view gets neither the slot id nor the enabled flag.
			return custom;
		} else if (type == ItemType.none) {
			// keeps the title off the screen edge
			view = new Space(getContext());
			view.setMinimumWidth(MttResources.getDimensionPixelSize(R.dimen.text_padding_m));
		}
		// ItemType.gone, and a custom type without a view, fall through with view null, so that
		// slot is left out.
		if (view != null) {
			view.setId(id);
			view.setEnabled(enabled);
		}
		return view;
	}

	private TextView createText(CharSequence text) {
		TextView textView = new TextView(getContext());
		textView.setText(text);
		textView.setTextColor(MttResources.getColor(R.color.functionwindow_title_text_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.getDimensionPixelSize(R.dimen.textsize_m));
		int pad = MttResources.getDimensionPixelSize(R.dimen.text_padding_m);
		textView.setPadding(pad, 0, pad, 0);
		return textView;
	}

	private static void detach(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (config != null && config.borderColor != 0) {
			// The border covers the bottom two pixels and is drawn over the content after
			// super.onDraw.
			canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), borderPaint);
		}
	}
}
