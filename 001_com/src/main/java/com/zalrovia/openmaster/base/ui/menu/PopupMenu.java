/*
 * Builds a vertical popup menu one item at a time. Each add call makes a TextView whose view id is
 * the item id and whose click handler is this menu, then appends it. Text color and item size are
 * kept in fields so later items match, and their setters also restyle the items already added.
 * Items are found again by id to enable or select them.
 */
package com.zalrovia.openmaster.base.ui.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrovia.openmaster.R;
import com.tencent.common.resources.MttResources;

/**
 * A popup list of text items. Each item is a view whose id is the item id; a click goes to the
 * menu listener. Dismissing is left to the listener.
 */
public class PopupMenu extends PopupWindow implements View.OnClickListener {

	private Context context;
	private LinearLayout itemLayout;
	private PopupMenuListener menuListener;
	private int itemTextColor;
	/**
	 * Items fill the menu width unless setItemSize changes it; each later addTextItem reads this
	 * value.
	 */
	private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int itemHeight;

	public PopupMenu(Context context) {
		super(context);
		this.context = context;
		itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(itemLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take key events such as back while it is open.
		setFocusable(true);
		setOutsideTouchable(true);
		// Fully transparent, so only the items' own backgrounds show.
		setBackgroundDrawable(new ColorDrawable(0));
		itemTextColor = MttResources.getColor(R.color.dialog_text_color);
		itemHeight = MttResources.getDimensionPixelSize(R.dimen.popmenu_item_height);
	}

	public void setMenuListener(PopupMenuListener listener) {
		this.menuListener = listener;
	}

	public void addItem(int id, String text) {
		addTextItem(id, text, null, null);
	}

	public void addItemWithBackground(int id, String text, Drawable background) {
		addTextItem(id, text, background, null);
	}

	/** badge, when given, shows at the right end of the item. */
	public void addItem(int id, String text, StateListDrawable background, Drawable badge) {
		addTextItem(id, text, background, badge);
	}

	private void addTextItem(int id, String text, Drawable background, Drawable badge) {
		TextView item = new TextView(context);
		// The view id doubles as the item id that onMenuItemClick, setItemEnabled and
		// setSelectedItem rely on. With two items sharing one id, findViewById returns only the
		// first.
		item.setId(id);
		item.setText(text);
		item.setTextColor(itemTextColor);
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, MttResources.getDimensionPixelSize(R.dimen.textsize_m));
		item.setGravity(Gravity.CENTER_VERTICAL);
		int pad = MttResources.getDimensionPixelSize(R.dimen.text_padding_m);
		item.setPadding(pad, 0, pad, 0);
		if (background != null) {
			item.setBackgroundDrawable(background);
		}
		if (badge != null) {
			item.setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
		}
		item.setOnClickListener(this);
		itemLayout.addView(item, new LinearLayout.LayoutParams(itemWidth, itemHeight));
	}

	public void setItemTextColor(int color) {
		itemTextColor = color;
		// The cast to TextView holds because only addTextItem adds children.
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			((TextView) itemLayout.getChildAt(i)).setTextColor(color);
		}
	}

	public void setItemSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			// Each item gets new layout params. For example, after setItemSize(200, 48) a later
			// addItem also makes a 200 by 48 item.
			itemLayout.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(width, height));
		}
	}

	public void setItemEnabled(int id, boolean enabled) {
		View item = itemLayout.findViewById(id);
		if (item != null) {
			item.setEnabled(enabled);
			// Disabled items ignore clicks and also fade to 40% opacity.
			item.setAlpha(enabled ? 1f : 0.4f);
		}
	}

	/** Marks the item with this id as selected; -1 selects none. */
	public void setSelectedItem(int id) {
		for (int i = 0; i < itemLayout.getChildCount(); i++) {
			View item = itemLayout.getChildAt(i);
			// Every item is set, so the old selection is cleared in the same pass.
			item.setSelected(item.getId() == id);
		}
	}

	public int getItemCount() {
		return itemLayout.getChildCount();
	}

	@Override
	public void onClick(View view) {
		// With no listener, clicks are ignored and the menu stays open.
		if (menuListener != null) {
			menuListener.onMenuItemClick(view);
		}
	}
}
