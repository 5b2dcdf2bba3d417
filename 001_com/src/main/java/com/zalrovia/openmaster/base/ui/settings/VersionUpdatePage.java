/*
 * Builds the version update screen, all inside a scroll view: a logo with an update button laid
 * over its bottom, a divider, a hidden up-to-date notice and the update notes. onPageCreated loads
 * colours, sizes, strings and drawables and fetches the update source from the bookmark store.
 * createContentView reads those fields, so it relies on onPageCreated having run first. While an
 * update is in progress, the notes and button show the update message's content and size;
 * otherwise both show one fallback string. The click listener must be set before the content view
 * is built, because it is passed to the button only there.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.service.UpdateCallback;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class VersionUpdatePage extends FunctionPageBase {
	private int bgColor;
	private String title;
	private int itemMargin;
	private int buttonWidth, buttonHeight;
	private int bottomMargin;
	private String upToDateText;
	private String buttonLabel;
	private Drawable logoDrawable;
	private StateListDrawable buttonBackground;
	private QBLinearLayout contentLayout;
	private ImageView logoView;
	private QBTextView updateButton;
	private QBTextView upToDateView;
	private QBTextView updateContentView;
	private UpdateCallback updateInfo;
	private String apkSize;
	private View.OnClickListener clickListener;
	
	private void loadResources() {
		bgColor = MttResources.getColor(2131296341);
		title = MttResources.getString(2131427586);
		itemMargin = MttResources.getDimensionPixelSize(2131361796);
		buttonWidth = MttResources.getDimensionPixelSize(2131362077);
		buttonHeight = MttResources.getDimensionPixelSize(2131362076);
		bottomMargin = MttResources.getDimensionPixelSize(2131361853);
		upToDateText = MttResources.getString(2131427638);
		buttonLabel = MttResources.getString(2131427639);
		logoDrawable = MttResources.getDrawable(2130837684);
		buttonBackground = SelectorUtils.createSelector(
				MttResources.getDrawable(2130837682),
				MttResources.getDrawable(2130837683));
	}
	
    @Override
    public void onPageCreated() {
    	loadResources();
    	window.setTitleParam(FunctionWindowConfigs.createTitleConfig(title));
    	// Stored as an UpdateCallback; if it is null or isUpdating() is false, createContentView
    	// shows the fallback text.
    	updateInfo = AppComponents.getBookmarkStore(context);
    }
    
    @Override
    public void onAttach() {
    }
    
    @Override
    public void onPageHidden() {
    }
    
    @Override
    protected View createContentView() {
    	ScrollView scrollView = new ScrollView(context);
    	contentLayout = new QBLinearLayout(context);
    	contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT));    	
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	contentLayout.setBackgroundColor(bgColor);

    	RelativeLayout thumbnailContainer = new RelativeLayout(context);
    	int logoHeight = LinearLayout.LayoutParams.MATCH_PARENT;
    	thumbnailContainer.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, logoHeight, 1));
    	logoView = new ImageView(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	logoView.setLayoutParams(layoutParams);
    	// The button's ALIGN_BOTTOM rule refers to this id, so the two values must stay equal.
    	logoView.setId(4043);
    	logoView.setScaleType(ImageView.ScaleType.CENTER);
    	logoView.setImageDrawable(logoDrawable);

    	updateButton = new QBTextView(context);
    	layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
    	// Aligns the button's bottom edge with the logo's, lifted by bottomMargin, so the button
    	// sits over the lower part of the logo.
    	layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 4043);
    	layoutParams.setMargins(0, 0, 0, bottomMargin);
    	layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	updateButton.setLayoutParams(layoutParams);
    	updateButton.setBackgroundDrawable(buttonBackground);
    	updateButton.setTextColor(Color.WHITE);
    	updateButton.setGravity(Gravity.CENTER);
    	// SettingsMainPage dispatches id 4041 to its download handler, so this id can't change on
    	// its own.
    	updateButton.setId(4041);
    	// Reads clickListener at build time; a listener set after this point never reaches the
    	// button.
    	updateButton.setOnClickListener(clickListener);

    	thumbnailContainer.addView(logoView);
    	thumbnailContainer.addView(updateButton);
    	
    	int lineHeight = MttResources.getDimensionPixelSize(2131362030);
    	int topMargin = MttResources.getDimensionPixelSize(2131362063);
    	int leftMargin = MttResources.getDimensionPixelSize(2131362015);
    	View line = new View(context);
    	LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT, lineHeight);
    	parms.setMargins(leftMargin, topMargin, leftMargin, 0);
    	line.setLayoutParams(parms);
    	line.setBackgroundColor(MttResources.getColor(2131296407));
    	
    	upToDateView = new QBTextView(context);
    	upToDateView.setTextSize(MttResources.getDimensionPixelSize(2131362043));
    	upToDateView.setText(upToDateText);
    	upToDateView.setTextColor(MttResources.getColor(2131296338));
    	// This params object is shared with updateContentView below, so both views get the same
    	// margins and editing one changes the other.
    	parms = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
    	topMargin = MttResources.getDimensionPixelSize(2131361859);
    	parms.setMargins(itemMargin, topMargin, itemMargin, 0);
    	upToDateView.setLayoutParams(parms);
    	// Hidden by default, and nothing in this class makes it visible.
    	upToDateView.setVisibility(View.GONE);
    	
		updateContentView = new QBTextView(context);
		updateContentView.setTextColor(MttResources.getColor(2131296265));
		updateContentView.setTextSize(MttResources.getDimensionPixelSize(2131362039));
		updateContentView.setLayoutParams(parms);
		// bottomMargin is reused here as extra line spacing in pixels, with a multiplier of 1.
		updateContentView.setLineSpacing(bottomMargin, 1.0f);

		if (updateInfo != null && updateInfo.isUpdating()) {
			// A message without an APK size yields an empty size, so the button then reads the
			// label followed by ().
			apkSize = updateInfo.getUpdateMessage().hasApkSize() ? 
					updateInfo.getUpdateMessage().getApkSize() : "";
			updateContentView.setText(Html.fromHtml(updateInfo
					.getUpdateMessage().getUpdateContent()));
			// Example: label Update and size 5.2MB give Update(5.2MB); the span covers indexes 6
			// to 12, so only (5.2MB) is drawn at the smaller absolute size. indexOf finds the
			// first parenthesis, so one inside the label would move the span's start.
			String str = buttonLabel + "(" + apkSize + ")";
			SpannableString spanString = new SpannableString(str);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(
					MttResources.getDimensionPixelSize(2131362039));
			spanString.setSpan(span, str.indexOf("("), str.indexOf(")") + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			updateButton.setText(spanString);
		} else {
			// Notes and button get the same fallback string when no update is in progress or no
			// update source was found.
			updateContentView.setText(MttResources.getString(2131427637));
			updateButton.setText(MttResources.getString(2131427637));
		}

    	contentLayout.addView(thumbnailContainer);
    	contentLayout.addView(line);
    	contentLayout.addView(upToDateView);
    	contentLayout.addView(updateContentView);
        scrollView.addView(contentLayout);
        return scrollView;
    }
    
    public void setClickListener(View.OnClickListener listener) {
    	clickListener = listener;
    }
}
