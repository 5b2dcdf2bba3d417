/*
 * Builds the settings list and keeps its update row in step with the update state.
 * createContentView stacks four rows between thin dividers: a switch started from
 * isLunchModeEnabled, a switch started from isImportedEntryHidden, a cache row with an arrow, and
 * an update row. Each row and switch reports to the owning window, cast to SettingsMainPage.
 * refreshUpdateState sets the update row's text, icon and visibility from either a pushed
 * UpdateMessage or the stored new version code compared with the installed versionCode.
 * loadResources must run before createContentView, and the update views must exist before
 * refreshUpdateState or onUpdateAvailable is called.
 */
package com.zalrovia.openmaster.base.ui.settings;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.base.ui.FunctionWindowConfigs;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionPageBase;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.preferences.AppPreferences;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.ui.widget.QBImageTextView;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;
import com.tencent.mtt.uifw2.base.ui.widget.SwitchButton;

/**
 * 设置页面
 */
public class SettingPage extends FunctionPageBase implements UpdateListener {

	private int textSize;
	private String switchLabel;
	private String versionLabel;
	private String cacheLabel;
	/**
	 * Drawn in arrowView beside the version label when setArrowVisible gets true; null until
	 * loadResources runs.
	 */
	private Drawable defaultIcon = null;
	private String updateAvailableText;
	private String upToDateText;
	private int dividerColor;
	/**
	 * Used as the cache row's arrow and as versionValueView's image whenever an update is listed.
	 */
	private Drawable arrowIcon;
	private int dividerColorAlt;
	private int dividerHeight;
	// 检查更新区域
	private SettingItemView updateItem;
	/**
	 * Null until createVersionLabelView runs, which setArrowVisible checks before using it.
	 */
	private ImageView arrowView;
	private int backgroundColor;
	private int topPadding;
	private QBImageTextView cacheValueView = null;
    private QBImageTextView versionValueView = null;

	
	private SettingItemView createSwitchItem() {
		SettingItemView item = new SettingItemView(context);
		QBTextView leftText = new QBTextView(context);
		leftText.setText(switchLabel);
		leftText
				.setTextSize(textSize);

		leftText.setGravity(Gravity.CENTER);
		// window must be a SettingsMainPage, or these casts throw ClassCastException; that window
		// handles both the toggle and the row clicks.
		SwitchButton toggle =
				new SwitchButton(context, AppComponents
						.getPrimaryStore(context).isLunchModeEnabled());
		// These ids are the only thing in the shown code that tells this switch and row apart from
		// the others, which all register the same window as listener.
		toggle.setId(4042);
		toggle.setOnChangeListener((SettingsMainPage)window);

		item.setLeftView(leftText);
		item.setRightView(toggle);
		item
				.setId(4038);
		item
				.setListener((SettingsMainPage)window);
		return item;
	}

    private SettingItemView createToggleItem() {
        SettingItemView item = new SettingItemView(context);
        QBTextView leftText = new QBTextView(context);
        leftText.setText(
                MttResources.getString(2131427621));
        leftText
                .setTextSize(textSize);

        leftText.setGravity(Gravity.CENTER);

        AppPreferences prefs = (AppPreferences)AppComponents.getPrimaryStore(context);
        SwitchButton toggle =
                new SwitchButton(context, prefs.isImportedEntryHidden());
        toggle.setId(4700);
        toggle.setOnChangeListener((SettingsMainPage)window);

        item.setLeftView(leftText);
        item.setRightView(toggle);
        item.setId(4701);
        item.setListener((SettingsMainPage)window);
        return item;
    }
	
	private SettingItemView createCacheItem() {
		SettingItemView item = new SettingItemView(context);
		cacheValueView = new QBImageTextView(context);
		cacheValueView.setGravity(Gravity.CENTER);
		cacheValueView.setText(cacheLabel);
		cacheValueView
				.setTextSize(textSize);
		item.setLeftView(cacheValueView);

		ImageView imgview = new ImageView(context);
		imgview.setImageDrawable(arrowIcon);
		imgview.setScaleType(ImageView.ScaleType.CENTER);
		imgview.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		item.setRightView(imgview);

        item.setId(4039);
        item.setListener((SettingsMainPage)window);
		return item;
	}

	private View createDivider(int dividerHeight,int color) {
        View dividerView = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
		dividerView.setLayoutParams(params);
		dividerView.setBackgroundColor(color);
		return dividerView;
	}

	private void createUpdateItem() {
		// updateItem and versionValueView are assigned before refreshUpdateState runs, because
		// that method writes to both.
		updateItem = new SettingItemView(context);
		// 升级
		versionValueView = new QBImageTextView(context,2);
		// The initial state comes from isUpdating: true takes the pushed-message path, and false
		// compares stored and installed version codes.
		refreshUpdateState(AppComponents.getBookmarkStore(context).isUpdating());
		versionValueView.setTextColor(MttResources.getColor(2131296311));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		versionValueView.setLayoutParams(lp);
		versionValueView
                .setDistanceBetweenImageAndText(MttResources
                        .getDimensionPixelOffset(2131361957));
		updateItem.setLeftView(createVersionLabelView());
		updateItem.setRightView(versionValueView);
		updateItem.setId(4040);
		updateItem.setListener((SettingsMainPage)window);
	}
	
	/**
	 * 版本View
	 */
	private RelativeLayout createVersionLabelView() {
		RelativeLayout rl = new RelativeLayout(context);

		QBTextView version = new QBTextView(context);
		version.setId(2015);
		version.setText(versionLabel);
		version
				.setTextSize(textSize);
		version.setGravity(Gravity.CENTER);
		arrowView = new ImageView(context);

		RelativeLayout.LayoutParams aparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both rules refer to id 2015, given to the version text, which places arrowView to its
		// right with their tops aligned.
		aparams.addRule(RelativeLayout.RIGHT_OF,2015);
		aparams.addRule(RelativeLayout.ALIGN_TOP,2015);

		int mar = MttResources.getDimensionPixelSize(2131361886);

		// The top margin is a sixth of the side margin by integer division, so 30 px gives 5.
		aparams.setMargins(mar,mar/6,0,0);
		arrowView.setLayoutParams(aparams);
		rl.addView(version);
		rl.addView(arrowView);
		return rl;
	}

	@Override
	public void onPageCreated() {
		loadResources();
	}

	@Override
	public void onUpdateAvailable(ProtoLogin.UpdateMessage msg) {
		setArrowVisible(true);
		refreshUpdateState(true);
	}

	public void refreshUpdateState(boolean bshow) {
		// Read before the branch; the bshow path overwrites the stored value from the message, but
		// this local copy is used only in the other path.
		int newVersionCode = AppComponents.getPrimaryStore(context).getNewVersionCode();
		PackageInfo appinfo;
		try {
			appinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
			int currVersionCode = appinfo.versionCode;
			if (bshow) {
				ProtoLogin.UpdateMessage message = AppComponents
						.getBookmarkStore(context).getUpdateMessage();
				AppComponents.getPrimaryStore(context).setNewVersionCode(message.getNewVersionCode());
				versionValueView.setImageDrawable(arrowIcon);
				versionValueView.setText(updateAvailableText);
				updateItem.setVisibility(View.VISIBLE);
			} else {
				// Example: a stored 120 against an installed 118 keeps the row visible with the
				// update text, while a stored 118 hides the row and clears its image.
				if (newVersionCode > currVersionCode) {
					versionValueView.setImageDrawable(arrowIcon);
					versionValueView.setText(updateAvailableText);
					updateItem.setVisibility(View.VISIBLE);
				} else {
					versionValueView.setImageDrawable(null);
					versionValueView.setText(upToDateText);
					updateItem.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			// Any failure in the block, such as the package lookup, is only logged and leaves the
			// row as it was.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		return super.onKeyDown(keyCode);
	}

	public void loadResources() {
		backgroundColor = MttResources.getColor(2131296332);
        topPadding = MttResources.getDimensionPixelSize(2131361838);
		switchLabel = MttResources.getString(2131427588);
		versionLabel = MttResources.getString(2131427586);
		cacheLabel = MttResources.getString(2131427587);
		textSize = MttResources.getDimensionPixelSize(2131362044);

		arrowIcon = MttResources.getDrawable(2130837580);
        defaultIcon = MttResources.getDrawable(2130837524);

		dividerHeight = MttResources.getDimensionPixelSize(2131362030);
		dividerColor = MttResources.getColor(2131296328);
		dividerColorAlt = MttResources.getColor(2131296329);

        updateAvailableText =MttResources.getString(2131427584);
        upToDateText = MttResources.getString(2131427585);
	}

	@Override
	public void onAttach() {
		// The opener must have put a FilePageParam under "normalPageParams" in the window bundle;
		// if the bundle or the entry is missing, a NullPointerException follows.
		Bundle bundle = window.getBundle();
		FilePageParam param = bundle.getParcelable("normalPageParams");
		window.setTitleParam(
			FunctionWindowConfigs.createTitleConfig(
					param.title));
	}

	@Override
	public void onPageHidden() {
	}

	@Override
	protected View createContentView() {
		QBLinearLayout l = new QBLinearLayout(context);
		l.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(backgroundColor);
		l.setPadding(0, topPadding, 0, 0);

		// Builds updateItem first so refreshUpdateState can run inside it, although the row is
		// added last, below the cache row.
		createUpdateItem();
        // Half of dividerHeight by integer division, so 3 gives 1; the outer dividers use
        // dividerColor and the inner ones dividerColorAlt.
        l.addView(createDivider(dividerHeight / 2, dividerColor));
		l.addView(createSwitchItem());
        l.addView(createDivider(dividerHeight / 2, dividerColorAlt));
        l.addView(createToggleItem());
        l.addView(createDivider(dividerHeight / 2, dividerColorAlt));
		l.addView(createCacheItem());
		l.addView(createDivider(dividerHeight / 2, dividerColorAlt));
		l.addView(updateItem);
		l.addView(createDivider(dividerHeight / 2, dividerColor));

		// This must come after createUpdateItem has created arrowView; otherwise the call would do
		// nothing.
		setArrowVisible(AppComponents.getBookmarkStore(context).isUpdating());
		return l;
	}

	private void setArrowVisible(boolean b) {
		if (arrowView != null) {
			if (b) {
				arrowView.setImageDrawable(defaultIcon);
			} else {
				arrowView.setImageDrawable(null);
			}
		}
	}

}
