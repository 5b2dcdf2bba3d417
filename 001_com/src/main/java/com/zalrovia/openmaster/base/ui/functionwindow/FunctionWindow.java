/*
 * Mutable config with public fields, read by FunctionItemView.openWindow each time it rebuilds the
 * bar. The defaults give a back button on the left, an empty spacer on the right and a plain text
 * title.
 */
package com.zalrovia.openmaster.base.ui.functionwindow;

import android.view.View;

/**
 * Title-bar config of a window: a left slot, the title (or a custom center view) and a right slot.
 * The left text button has id 1003, the right one 1004.
 */
public class FunctionWindow {
	public ItemType leftButtonType = ItemType.backButton;
	public ButtonStyle leftButtonStyle;
	public CharSequence leftButtonText;
	public View.OnClickListener leftButtonListener;
	public boolean firstButtonEnabled = true;

	public ItemType rightButtonType = ItemType.none;
	public ButtonStyle rightButtonStyle;
	public CharSequence rightButtonText;
	public View.OnClickListener rightButtonListener;
	public boolean secondButtonEnabled = true;
	public View rightView;

	public String title;
	public ItemType centerViewType = ItemType.none;
	public View centerView;
	/**
	 * Zero or less lets the center take all free width; a positive value is a fixed width in
	 * pixels.
	 */
	public int centerViewWidth;
	/** the title takes clicks (clickListener) */
	public boolean viewEnabled;
	public View.OnClickListener clickListener;

	/** background and bottom border; 0 keeps the default colours */
	public int color;
	public int borderColor;
}
