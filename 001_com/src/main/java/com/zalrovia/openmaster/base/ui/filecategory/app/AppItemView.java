/*
 * One row of the installed-app list: an icon on the left, an uninstall button on the right, and
 * between them a title above a line with size and version. The adapter fills a row through
 * setData, setTitleText, setIconImgDrawable and setPositon, then calls loadAppSize. While the
 * app's code size is still unknown, that call asks AppScanner for package stats, with this row as
 * listener. The stats arrive through onPackageStats and go to an ItemStatsHandler, which stores
 * the formatted sizes on the app info and updates the text. A click on the button reports the
 * position held in the button's tag.
 */
package com.zalrovia.openmaster.base.ui.filecategory.app;

import android.content.Context;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppScanner;
import com.zalrovia.openmaster.appmanager.InstalledAppInfo;
import com.zalrovia.openmaster.appmanager.PackageStatsListener;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

public class AppItemView extends RelativeLayout implements View.OnClickListener, PackageStatsListener {
	/**
	 * Receives the button's clicks; it is null until the adapter sets it, and clicks are dropped
	 * while it is null.
	 */
	private OnItemButtonClickListener rightBtnListener = null;
	private ImageView iconView;
	private QBTextView titleView;
	private QBTextView sizeView;
	private QBTextView versionView;
	private QBTextView rightButton;
	private QBLinearLayout textContainer;
	/**
	 * The app shown by this row; it is package-private so ItemStatsHandler can compare and update
	 * it. It is null until setData, and loadAppSize does nothing until then.
	 */
	InstalledAppInfo appInfo;
	protected int bgStartColor;
	protected int bgEndColor;
	protected int iconMarginLeft;
	protected int iconMarginRight;
	protected int iconSize;
	protected int titleTextSize;
	protected int versionMarginLeft;
	protected int titleColor;
	protected int sizeTextSize;
	protected int sizeColor;
	protected int rightBtnHeight;
	protected int rightBtnWidth;
	protected int rightBtnMarginLeft;
	protected int rightBtnMarginRight;
	protected int rightBtnTextSize;
	protected int accentColor;
	protected int itemHeight;
	Context context;
	/**
	 * Created with the view, so it is bound to the looper of the thread that builds the row, which
	 * is where getView runs; stats reported from any thread are handled there.
	 */
	private Handler handler = new ItemStatsHandler(this);

	public AppItemView(Context ctx) {
		super(ctx);

		this.context = ctx;

		// Resources must be loaded first, because initViews sizes and colours every child from
		// these fields.
		loadResources();
		initViews();
	}
	
	private void loadResources() {
		this.bgStartColor = MttResources.getColor(R.color.file_category_list_bg_start);
		this.bgEndColor = MttResources.getColor(R.color.file_category_list_bg_end);
		this.iconMarginLeft = MttResources.getDimensionPixelSize(R.dimen.app_item_icon_margin_left);
		this.iconMarginRight = MttResources.getDimensionPixelSize(R.dimen.app_item_icon_margin_right);
		this.iconSize = MttResources.getDimensionPixelSize(R.dimen.app_item_icon_size);
		this.itemHeight = MttResources.getDimensionPixelSize(R.dimen.app_item_height);
		this.rightBtnHeight = MttResources.getDimensionPixelSize(R.dimen.app_item_btn_height);
		this.rightBtnWidth = MttResources.getDimensionPixelSize(R.dimen.app_item_btn_width);
		this.rightBtnMarginLeft = MttResources.getDimensionPixelSize(R.dimen.app_item_btn_margin_left);
		this.rightBtnMarginRight = MttResources.getDimensionPixelSize(R.dimen.app_item_btn_margin_right);
		this.titleTextSize = MttResources.getDimensionPixelSize(R.dimen.file_category_text_size_M);
		this.sizeTextSize = MttResources.getDimensionPixelSize(R.dimen.file_category_text_size_S);
		this.titleColor = MttResources.getColor(R.color.file_category_item_title);
		this.sizeColor = MttResources.getColor(R.color.file_category_desc);
		this.rightBtnTextSize = MttResources.getDimensionPixelSize(R.dimen.file_category_text_size_LS);
		this.accentColor = MttResources.getColor(R.color.file_category_accent);
		this.versionMarginLeft = MttResources.getDimensionPixelSize(R.dimen.app_item_version_margin_left);
	}
	
	public void initViews() {
		// -1 is MATCH_PARENT, so the row fills the list width at the fixed item height;
		// AbsListView params are used because the row sits in a list.
		setLayoutParams(new AbsListView.LayoutParams(-1, this.itemHeight));
		setBackgroundDrawable(SelectorUtils.createColorSelector(this.bgStartColor, this.bgEndColor));

		this.iconView = new ImageView(this.context);

		// The icon, button and text container take ids 4032, 4034 and 4033, so the container's
		// rules can place it between the other two.
		this.iconView.setId(4032);
		RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(this.iconSize,
				this.iconSize);
		iconLp.setMargins(this.iconMarginLeft, 0, this.iconMarginRight, 0);
		// Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, so the icon is pinned left and
		// centred vertically.
		iconLp.addRule(9);
		iconLp.addRule(15);
		this.iconView.setLayoutParams(iconLp);
		this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);

		addView(this.iconView);

		this.rightButton = new QBTextView(this.context);
		this.rightButton.setId(4034);
		RelativeLayout.LayoutParams btnLp = new RelativeLayout.LayoutParams(this.rightBtnWidth,
				this.rightBtnHeight);
		// Rule 11 is ALIGN_PARENT_RIGHT, which keeps the button at the right edge.
		btnLp.addRule(11);
		btnLp.setMargins(this.rightBtnMarginLeft, 0, this.rightBtnMarginRight, 0);
		btnLp.addRule(15);
		// Gravity 17 centres the label within the button.
		this.rightButton.setGravity(17);
		this.rightButton.setLayoutParams(btnLp);
		this.rightButton.setText(MttResources.getString(R.string.file_category_uninstall));
		this.rightButton.setTextColor(SelectorUtils.createColorStateList(MttResources.getColor(R.color.file_category_btn_normal),
				MttResources.getColor(R.color.file_category_btn_press)));
		this.rightButton.setTextSize(this.rightBtnTextSize);
		this.rightButton.setBackgroundDrawable(SelectorUtils.createSelector(MttResources.getDrawable(R.drawable.file_category_btn_normal_bg), MttResources.getDrawable(R.drawable.file_category_btn_press_bg)));
		// The row handles the click itself and forwards the tag position to rightBtnListener.
		this.rightButton.setOnClickListener(this);

		addView(this.rightButton);

		this.textContainer = new QBLinearLayout(this.context);

		this.textContainer.setId(4033);
		RelativeLayout.LayoutParams textContainerLp = new RelativeLayout.LayoutParams(-2, -1);
		// Rules 1 and 0 are RIGHT_OF the icon and LEFT_OF the button, so the text fills the space
		// between them.
		textContainerLp.addRule(1, 4032);
		textContainerLp.addRule(0, 4034);
		this.textContainer.setLayoutParams(textContainerLp);
		// Gravity 16 centres the text lines vertically, and orientation 1 stacks the title above
		// the size row.
		this.textContainer.setGravity(16);
		this.textContainer.setOrientation(1);

		this.titleView = new QBTextView(this.context);
		this.titleView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		this.titleView.setTextSize(this.titleTextSize);
		this.titleView.setTextColor(this.titleColor);
		this.titleView.setSingleLine(true);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);

		this.textContainer.addView(this.titleView);

		QBLinearLayout textRowContainer = new QBLinearLayout(this.context);

		textRowContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		// Orientation 0 puts size and version side by side.
		textRowContainer.setOrientation(0);
		this.textContainer.addView(textRowContainer);

		this.sizeView = new QBTextView(this.context);
		this.sizeView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		this.sizeView.setTextSize(this.sizeTextSize);
		this.sizeView.setTextColor(this.sizeColor);
		this.sizeView.setSingleLine(true);
		// Fixed at four ems, so the version starts at the same column in every row; longer size
		// text is cut off with an ellipsis.
		this.sizeView.setEms(4);
		this.sizeView.setEllipsize(TextUtils.TruncateAt.END);
		textRowContainer.addView(this.sizeView);

		this.versionView = new QBTextView(this.context);
		LinearLayout.LayoutParams versionLp = new LinearLayout.LayoutParams(-1, -2);
		versionLp.setMargins(this.versionMarginLeft, 0, 0, 0);
		this.versionView.setLayoutParams(versionLp);
		this.versionView.setTextColor(this.sizeColor);
		this.versionView.setTextSize(this.sizeTextSize);
		this.versionView.setSingleLine();
		this.versionView.setEllipsize(TextUtils.TruncateAt.END);
		textRowContainer.addView(this.versionView);

		addView(this.textContainer);
	}

	@Override
	public void onPackageStats(PackageStats stats) {
		// May be called from another thread. The stats travel as the message object, and
		// ItemStatsHandler does not check the message code.
		this.handler.obtainMessage(0, stats).sendToTarget();
	}

	public void setSizeInfo(String newContent, String versionContent) {
		this.sizeView.setText(newContent);
		// The version gets a prefix: versionName 2.1 shows as V 2.1.
		this.versionView.setText("V " + versionContent);
	}
	
	/**
	 * Queries only while codeSize is empty; once ItemStatsHandler stores a code size, later binds
	 * skip the query. Exceptions from the query are printed, and the size text is left as it was.
	 */
	public void loadAppSize() {
		if (this.appInfo == null) return;
		if (TextUtils.isEmpty(this.appInfo.codeSize)) {
			try {
				AppScanner.queryPackageStats(this.appInfo.packageName, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public InstalledAppInfo getData() {
		return this.appInfo;
	}

	@Override
	public void onClick(View v) {
		v.clearFocus();
		if (this.rightBtnListener != null) {
			// The tag is the position set by setPositon, an index into the adapter's list, which
			// also counts header rows.
			this.rightBtnListener.onButtonClick(((Integer) v.getTag()).intValue());
		}
	}

	public void setData(InstalledAppInfo newData) {
		this.appInfo = newData;
	}

	public void setIconImgBitmap(Bitmap newIcon) {
		this.iconView.setImageBitmap(newIcon);
	}

	public void setIconImgDrawable(Drawable newIcon) {
		this.iconView.setImageDrawable(newIcon);
	}

	public void setItemRightBtnClickedListener(OnItemButtonClickListener newListener) {
		this.rightBtnListener = newListener;
	}

	/**
	 * Stored on the button, not on the row, because onClick reads the tag from the clicked view.
	 */
	public void setPositon(int newPosition) {
		this.rightButton.setTag(Integer.valueOf(newPosition));
	}

	public void setTitleText(String newString) {
		this.titleView.setText(newString);
	}
}
