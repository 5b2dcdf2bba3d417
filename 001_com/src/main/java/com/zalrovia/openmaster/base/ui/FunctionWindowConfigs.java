/*
 * Static factories that fill a fresh FunctionWindow with button types, styles, texts, listeners,
 * title and colors for common window layouts. Each call creates its own config, so no state is
 * shared between calls. The title-based configs start from createTitleConfig, which sets a back
 * button on the left and no right button. The title-with-icon and custom-view variants then add
 * colors looked up in IconCache by a byte type, and apply them only when both a fill color and a
 * border color exist.
 */
package com.zalrovia.openmaster.base.ui;

import android.view.View;

import com.zalrovia.openmaster.base.ui.functionwindow.ButtonStyle;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.ItemType;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;

public class FunctionWindowConfigs {

	public FunctionWindowConfigs() {

	}

	/**
	 * 创建一个双按钮配置
	 */
	public static FunctionWindow createDualButtonConfig(View.OnClickListener leftButtonListener,
			View.OnClickListener rightButtonListener) {
		// Both buttons are enabled solid text buttons. Their texts, the title and the colors come
		// from fixed resource ids.
		FunctionWindow config = new FunctionWindow();
		config.leftButtonType = ItemType.textOnly;
		config.leftButtonStyle = ButtonStyle.solid;
		config.firstButtonEnabled = true;
		config.leftButtonText 
                = MttResources.getText(2131427367);
		config.leftButtonListener = leftButtonListener;

		config.rightButtonType = ItemType.textOnly;
		config.rightButtonStyle = ButtonStyle.solid;
		config.secondButtonEnabled = true;
		config.rightButtonText 
                = MttResources.getText(2131427366);
		config.rightButtonListener = rightButtonListener;

		config.title 
                = MttResources.getString(2131427368);

		config.color = MttResources.getColor(2131296299);
		config.borderColor = MttResources.getColor(2131296413);
		return config;
	}

	/**
	 * Create a function window config for custom view.
	 */
	public static FunctionWindow createCustomViewConfig(final View.OnClickListener listener,
			final View customView, byte customViewType) {
		FunctionWindow config = new FunctionWindow();

		// Only a right text button and a centered custom view are configured here; the left button
		// is set to gone.
		config.leftButtonType = ItemType.gone;

		config.rightButtonType = ItemType.textOnly;
        config.rightButtonText = MttResources.getString(2131427335);
		config.rightButtonStyle = ButtonStyle.solid;
		config.rightButtonListener = listener;

		// customView must not be null. Width is a sixth of ScreenUtils.getScreenWidth for its context, using integer
		// division: for example, 1080 gives 180.
		config.centerViewWidth = ScreenUtils.getScreenWidth(customView.getContext()) / 6;
		config.centerViewType = ItemType.customView;
		config.centerView = customView;


        // Colors are taken from IconCache for this type only when both lookups return a value. If
        // either is null, the color fields stay as a new FunctionWindow has them, so a window
        // never gets a fill color without a border color.
        Integer color = IconCache.getColor(customViewType);
        Integer borderColor = IconCache.getBorderColor(customViewType);
        if (color != null && borderColor != null) {
		    config.color = color;
		    config.borderColor = borderColor;
        }

		return config;
	}

	/**
	 * 创建一个config
	 */
	public static FunctionWindow createCustomViewWithTitleConfig(final View customView,
			final View.OnClickListener listener, final String currentTitle, final byte customViewType) {
		FunctionWindow config = null;
		// Type 8 takes the title-with-icon path, which returns a title config with colors and does
		// not attach customView or listener. Every other type puts customView in the right slot
		// and sets listener on it.
		if (customViewType == 8) {
			config = createTitleWithIconConfig(currentTitle, customViewType);
		} else {
			config = createTitleConfig(currentTitle);
            Integer color = IconCache.getColor(customViewType);
            Integer borderColor = IconCache.getBorderColor(customViewType);
            if (color != null && borderColor != null) {
                config.color = color;
                config.borderColor = borderColor;
            }
			config.rightButtonType = ItemType.customView;
			// 设置自定义view
			config.rightView = customView;
			// 设置点击事件
			config.rightButtonListener = listener;
		}
		return config;
	}

	/**
	 * 创建一个带标题栏的配置
	 */
	public static FunctionWindow createTitleConfig(String title) {
		FunctionWindow config = new FunctionWindow();
		config.title = title;
		config.leftButtonType = ItemType.backButton;
		// The right side starts empty; createCustomViewWithTitleConfig later replaces it with a
		// custom view.
		config.rightButtonType = ItemType.none;
		config.title = title;
		return config;
	}

	/**
	 * 创建一个带标题栏和icon的配置
	 * 
	 * @param title
	 *            标题
	 * @param customViewType
	 *            icon type
	 */
	public static FunctionWindow createTitleWithIconConfig(String title, byte customViewType) {
		FunctionWindow config = createTitleConfig(title);
        Integer color = IconCache.getColor(customViewType);
        Integer borderColor = IconCache.getBorderColor(customViewType);
        if (color != null && borderColor != null) {
		    config.color = color;
		    config.borderColor = borderColor;
        }
		return config;
	}

	/**
	 * 返回一个confirm config
	 */
	public static FunctionWindow createConfirmConfig(View.OnClickListener leftButtonListener,
			View.OnClickListener rightButtonListener) {
		// Same button layout as createDualButtonConfig, but with different resource ids for both
		// button texts and the title, and no color or border color set.
		FunctionWindow config = new FunctionWindow();
		config.leftButtonType = ItemType.textOnly;
		config.leftButtonStyle = ButtonStyle.solid;
		config.firstButtonEnabled = true;
        config.leftButtonText
                = MttResources.getText(2131427335);
		config.leftButtonListener = leftButtonListener;

		config.rightButtonType = ItemType.textOnly;
		config.rightButtonStyle = ButtonStyle.solid;
		config.secondButtonEnabled = true;
        config.rightButtonText
                = MttResources.getText(2131427575);
		config.rightButtonListener = rightButtonListener;

		config.title
                = MttResources.getString(2131427576);

		return config;
	}
}
