/*
 * Builds a scrolling about screen: a centered logo, a thin line, a short text, and a block made by
 * joining a string array into one text. onPageCreated loads every color, size and string into
 * fields and sets the window title. createContentView then reads those fields, so it relies on
 * loadResources having run first; without that, it gets zeros and nulls. The logo drawable shown
 * depends on the current process name.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBScrollView;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

/**
 * 关于页面
 */
public class AboutPage extends FunctionPageBase {

	/**
	 * Loaded from a string-array resource in loadResources; each entry becomes one line of the
	 * about text.
	 */
	private String[] aboutLines;
	private QBScrollView scrollView;
	private ImageView logoView;
	private int logoTopMargin;
	private int textMargin;
	private int lineSpacing;
	private int backgroundColor;
	private String   pageTitle;
	private int topPadding;

	/**
	 * 将关于页的文本拼接成多行
	 */
	private String joinAboutLines() {
		// Each line gets "\r\n" after it, the last one included, so lines "a" and "b" give
		// "a\r\nb\r\n"; an empty array gives "".
		StringBuilder builder = new StringBuilder();
		for (String line : aboutLines) {
			builder.append(line + "\r\n");
		}
		return builder.toString();
	}

	@Override
	public void onPageCreated() {
		loadResources();
		// pageTitle is set only by loadResources, so this call must stay after it.
		window.setTitleParam(FunctionWindowConfigs.createTitleConfig(
				pageTitle));
	}



	public void loadResources() {
		backgroundColor = MttResources.getColor(2131296341);
        topPadding = MttResources.getDimensionPixelSize(2131362044);
		pageTitle= MttResources.getString(2131427587);

		textMargin = MttResources.getDimensionPixelSize(2131361895);
		logoTopMargin = MttResources.getDimensionPixelSize(2131361869);
        aboutLines = MttResources.getStringArray(2131230720);
		lineSpacing =MttResources.getDimensionPixelSize(
                2131361865);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onPageHidden() {

	}
	
	@Override
	protected View createContentView() {
		// The scroll view holds exactly one child, the vertical layout built below, so the whole
		// page scrolls as one.
		scrollView = new QBScrollView(context);
		QBLinearLayout l = new QBLinearLayout(context);
		l.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		l.setBackgroundColor(backgroundColor);
		l.setOrientation(LinearLayout.VERTICAL);

		logoView = new ImageView(context);
        LinearLayout.LayoutParams imgviewparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imgviewparams.setMargins(0, logoTopMargin, 0,0);
		imgviewparams.gravity = Gravity.CENTER_HORIZONTAL;
		logoView.setLayoutParams(imgviewparams);
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		String processName = ThreadUtils.getCurrentProcessName(context);
		// A non-empty process name without "fteam" gets the first drawable; an empty name, or one
		// that contains "fteam", gets the other.
		if(!TextUtils.isEmpty(processName) && !processName.contains("fteam")){
        	logoView.setImageDrawable(MttResources.
                    getDrawable(2130837521));
		}else{
            logoView.setImageDrawable(MttResources.
                    getDrawable(2130837520));
		}
		View lline = new View(context);
		lline.setBackgroundColor(MttResources.getColor(2131296407));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                MttResources.getDimensionPixelSize(2131362030));
		// logoTopMargin also serves as the side inset for this line and the text block, so their
		// left edges line up.
		lineParams.setMargins(logoTopMargin, logoTopMargin, logoTopMargin, 0);
		lline.setLayoutParams(lineParams);

		QBTextView stateView = new QBTextView(context);
		LinearLayout.LayoutParams stateViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		stateViewParams.setMargins(logoTopMargin,textMargin, 0,0);
		stateView.setLayoutParams(stateViewParams);
		stateView.setTextSize(MttResources.getDimensionPixelSize(
                2131362043));
        stateView.setTextColor(MttResources.getColor(
                2131296280));
		stateView.setText(MttResources.getString(2131427590));

		QBTextView textView = new QBTextView(context);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.setMargins(logoTopMargin,textMargin, logoTopMargin,0);
		textView.setLayoutParams(textViewParams);
		textView.setTextSize(MttResources.getDimensionPixelSize(
                2131362039));
        textView.setTextColor(MttResources.getColor(
                2131296265));
		textView.setText(joinAboutLines());
		// Adds lineSpacing pixels between lines with a multiplier of 1, which leaves the normal
		// line height unchanged.
		textView.setLineSpacing(lineSpacing,1);

		// Children stack top to bottom in this order: logo, line, short text, about text.
		l.addView(logoView);
		l.addView(lline);
		l.addView(stateView);
		l.addView(textView);

		scrollView.addView(l);
		return scrollView;
	}
}
