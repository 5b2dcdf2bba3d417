/*
 * Builds the category screen from three parts. A grid shows category items from a CategoryAdapter,
 * and a tip strip starts hidden. A bottom bar shows a spinning loading indicator until refresh()
 * swaps it for total and available storage as text and a pie. Layout numbers come from the screen
 * size: computeLayout derives columns, spacing and paddings, setupGrid applies them at
 * construction, and onSizeChanged recomputes and reapplies them. The constructor registers the
 * view as a playback listener so play-state changes update the adapter's second item view, and
 * onDestroy removes that registration. The children are stacked by ids 4023, 4024 and 4025 with
 * ABOVE rules.
 */
package com.zalrovia.openmaster.base.ui.filecategory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.ad.AdTipView;
import com.zalrovia.openmaster.base.ui.interfaces.CheckChangeListener;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.interfaces.Refreshable;
import com.zalrovia.openmaster.base.ui.storagedetail.StoragePieView;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.StringUtils;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.base.utils.SettingsHelper;
import com.tencent.mtt.base.utils.StorageInfo;
import com.tencent.mtt.external.reader.music.MusicPlayerManager;
import com.tencent.mtt.external.reader.music.PlaybackListener;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.widget.ImageTextLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBFrameLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBLinearLayout;
import com.tencent.mtt.uifw2.base.ui.widget.QBLoadingView;
import com.tencent.mtt.uifw2.base.ui.widget.QBTextView;

import java.io.File;
import java.util.ArrayList;

public class CategoryDetailView extends RelativeLayout implements Refreshable,
		PlaybackListener {

	/**
	 * Multipliers on the computed column width: vertical spacing is 1.0 times it, top padding 1.4
	 * times and bottom padding 1.6 times.
	 */
	private static final float SCALE_NORMAL = 1.0f;
	private static final float SCALE_MED = 1.4f;
	private static final float SCALE_LARGE = 1.6f;
	/**
	 * Multipliers on the computed item height: horizontal spacing is 3 times it and each side
	 * padding 2 times.
	 */
	private static final float HORIZONTAL_SPACING_RATIO = 3;
	private static final float PADDING_RATIO = 2.0f;
	/**
	 * Package-visible so CategoryDetailClickListener and TipClickAdapter can use it.
	 */
	Context context;
	private int columnCount;
	private float gridWidthRatio;
	private float itemRatio;
	private int verticalSpacing;
	private int horizontalSpacing;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int bottomBarHeight;
	private int sideMargin;
	/**
	 * Feeds the grid and supplies the item that onPlayStateChanged updates.
	 */
	private CategoryAdapter adapter;
	private GridView gridView;
	private QBLinearLayout tipContainer;
	private QBLoadingView loadingTextView;

	private int iconSize;
	private int pieMarginRight;
	private int textMarginRight;
	private Drawable bottomBarDrawable;
	private Drawable bottomBarFallback;
	private QBLinearLayout storageDetailContainer;
	private StoragePieView storagePie;
	private QBTextView storageText;

	public CategoryDetailView(Context context, CategoryAdapter adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
		setBackgroundColor(MttResources
				.getColor(2131296345));
		// Order matters. computeColumnWidth reads bottomBarHeight and sideMargin, so
		// initDimensions must come first, and setupGrid must follow computeLayout for the grid to
		// get the computed spacing.
		initDimensions();
		computeLayout();
		setupGrid();
		MusicPlayerManager.getInstance().addListener(this);
	}
	
	/**
	 * Subtracts one dimension resource per column from the width, then divides by itemRatio.
	 * Example: width 1080, dimension 10, 3 columns and ratio 10 give (1080 - 30) / 10 = 105.
	 */
	private int computeItemHeight(int itemWidth) {
		return (int) ((itemWidth - MttResources.getDimensionPixelSize(2131361877) * columnCount) / itemRatio);
	}

	/**
	 * Sums field b of each storage dir's info when total is true, otherwise field a;
	 * showStorageDetail treats the first as total and the second as available. An empty dir list
	 * gives 0.
	 */
	private long sumStorageSize(boolean total) {
		long sum = 0;
		ArrayList<File> paths = SettingsHelper.getStorageDirs(context);
		for (File path : paths) {
			StorageInfo statfs = SettingsHelper.getStorageInfo(path.getAbsolutePath(),
					context);
			sum += (total ? statfs.b : statfs.a);
		}
		return sum;
	}

	/**
	 * Takes status bar height, bottom bar height, side margin and three item sizes off the length,
	 * then divides by gridWidthRatio. Example: (1920 - 60 - 150 - 30 - 3 * 300) / 5 = 780 / 5 =
	 * 156.
	 */
	private int computeColumnWidth(int width) {
		return (int) ((width - ScreenUtils.getStatusBarHeight(context) - bottomBarHeight
				- sideMargin - CategoryItemView.getItemSize() * 3) / gridWidthRatio);
	}

	private void initDimensions() {
		iconSize = MttResources.getDimensionPixelSize(2131361936);
		pieMarginRight = MttResources.getDimensionPixelSize(2131361935);
		textMarginRight = MttResources.getDimensionPixelSize(2131361934);
		bottomBarDrawable = MttResources
				.getDrawable(2130837581);
		bottomBarFallback = new ColorDrawable(
				MttResources.getColor(2131296336));
		bottomBarHeight = MttResources
				.getDimensionPixelSize(2131361960);
		sideMargin = MttResources
				.getDimensionPixelSize(2131362028);
	}

	private void computeLayout() {
		int screenWidth = ScreenUtils.getScreenWidth(context);
		int screenHeight = ScreenUtils.getScreenHeight(context);
		int width = Math.max(screenWidth,
				screenHeight);
		// Portrait means height strictly greater than width, so a square screen takes the
		// landscape values. The column width always uses the larger dimension; only the ratios
		// differ by orientation.
		boolean isPortrait = screenHeight > screenWidth;
		columnCount = isPortrait ? 3 : 4;//hardcode,可能有问题
		gridWidthRatio = isPortrait ? 5 : 4.1f;//hardcode,可能有问题
		itemRatio = isPortrait ? 10 : 13;//hardcode,可能有问题
		int columnWidth = computeColumnWidth(width);
		// Continuing the example, a column width of 156 gives vertical spacing 156, top padding
		// 218 (218.4 truncated) and bottom padding 249 (249.6 truncated).
		verticalSpacing = (int) (columnWidth * SCALE_NORMAL);//设置网格图片间的垂直间距
		paddingTop = (int) (columnWidth * SCALE_MED);//得到GridView的顶部边框大小
		paddingBottom = (int) (columnWidth * SCALE_LARGE);//得到GridView的底部边框大小
		// Item height uses the current screen width, not the larger dimension. With item height
		// 105, horizontal spacing is 315 and each side padding is 210.
		int itemHeight = computeItemHeight(screenWidth);
		horizontalSpacing = (int) (itemHeight * HORIZONTAL_SPACING_RATIO);//设置网格图片间的水平间距
		paddingLeft = (int) (itemHeight * PADDING_RATIO);//得到GridView的左部边框大小
		paddingRight = (int) (itemHeight * PADDING_RATIO);//得到GridView的右部边框大小
	}

	/**设置底部条，显示加载状态和外存信息*/
	private View createBottomBar() {
		// Id 4025 lets setupGrid anchor the tip container above this bar.
		QBFrameLayout bottomBarContainer = new QBFrameLayout(context);
		bottomBarContainer.setId(4025);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, bottomBarHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBarContainer.setLayoutParams(layoutParams);
		bottomBarContainer.setBackgroundDrawable(SelectorUtils.createSelector(
				bottomBarDrawable, bottomBarFallback));

		// add storageDetailContainer to bottomBar
		storageDetailContainer = new QBLinearLayout(
				context);
		android.widget.FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		storageDetailContainer.setLayoutParams(layoutParams2);
		storageDetailContainer.setOrientation(LinearLayout.HORIZONTAL);
		storageDetailContainer.setGravity(Gravity.CENTER);
		// Hidden until showStorageDetail shows it and hides the loading view; both are centered in
		// the same frame.
		storageDetailContainer.setVisibility(View.GONE);

		// add loadingTextView to bottomBar
		loadingTextView = createLoadingView();

		// add storagePie to storageDetailContainer
		storagePie = new StoragePieView(context);
		LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
				iconSize, iconSize);
		layoutParams3
				.setMargins(0, 0, pieMarginRight, 0);
		storagePie.setLayoutParams(layoutParams3);
		// The used and vacant bitmaps paint the two parts of the pie, which starts drawing at 270
		// degrees.
		Bitmap usedBmp = MttResources.getBitmap(2130837667);
		Bitmap vacantBmp = MttResources.getBitmap(2130837666);
		storagePie.setBitmaps(usedBmp, vacantBmp);
		storagePie.setStartAngle(270);
		
		// add storageText to storageDetailContainer
		storageText = new QBTextView(context);
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		storageText.setLayoutParams(layoutParams4);
		storageText.setTextSize(MttResources
				.getDimensionPixelSize(2131362039));
		storageText.setTextColor(MttResources
				.getColor(2131296337));
		storageText.setGravity(Gravity.CENTER);
		
		storageDetailContainer.addView(storagePie);
		storageDetailContainer.addView(storageText);

		// add moreView to bottomBar
		ImageView moreTipView = new ImageView(context);
		FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		layoutParams5
				.setMargins(0, 0, textMarginRight, 0);
		moreTipView.setLayoutParams(layoutParams5);
		Drawable moreIndicator = MttResources
				.getDrawable(2130837580);
		moreTipView.setImageDrawable(moreIndicator);

		bottomBarContainer.addView(loadingTextView);
		bottomBarContainer.addView(storageDetailContainer);
		bottomBarContainer.addView(moreTipView);
		// A tap on the bar opens the trash page through CategoryDetailClickListener.
		bottomBarContainer.setOnClickListener(new CategoryDetailClickListener(this));
		return bottomBarContainer;
	}
	
	/**
	 * 更新显示的参数
	 */
	private void applyGridLayout() {
		// Pushes the values from computeLayout onto the existing grid. Setting the same layout
		// params back on it requests a new layout pass.
		gridView.setNumColumns(columnCount);
		LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
		gridView.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
		gridView.setLayoutParams(layoutParams);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
	}

	/**
	 * The indicator is already animating when added to the bar, and it stays in view until
	 * setLoadingVisible(false) or showStorageDetail hides it.
	 */
	private QBLoadingView createLoadingView() {
		QBLoadingView loadingTextView = new QBLoadingView(
				context, ImageTextLayout.ImageLeftTextRight, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		loadingTextView.setLoadingDrawable(MttResources
				.getDrawable(2130837504));
		loadingTextView.startLoading();
		loadingTextView.setLayoutParams(params);
		loadingTextView.setText(MttResources
				.getString(2131427425));
		loadingTextView.setTextColor(MttResources
				.getColor(2131296337));
		loadingTextView.setTextSize(MttResources
				.getDimensionPixelSize(2131362039));
		return loadingTextView;
	}

	/**
	 * Counterpart of the addListener call in the constructor; call it when the view is discarded.
	 */
	public void onDestroy() {
		MusicPlayerManager.getInstance().removeListener(this);
	}

	/**
	 * 按当前屏幕尺寸重新计算并应用网格布局
	 */
	public void onSizeChanged(int w, int h) {
		// w and h are not used; computeLayout reads the screen size again.
		computeLayout();
		applyGridLayout();
	}

	public void setLoadingVisible(boolean visible) {
		loadingTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public View getContentView() {
		return null;
	}

	/**
	 * Always true, so with early notification on, LoadTask always posts its second refresh as
	 * well.
	 */
	@Override
	public boolean isRefreshing() {
		return true;
	}

	@Override
	public void refresh() {
		// LoadResultHandler calls this on the handler's thread after a load.
		showStorageDetail();

	}
	
	public FilePageParam getPageParam() {
		return null;
	}

	/**
	 * The grid's current adapter must implement CheckChangeListener for this cast to succeed.
	 */
	public CheckChangeListener getFileAdapter() {
		return (CheckChangeListener) gridView.getAdapter();
	}

	/**
	 * fa must also be a ListAdapter or the cast throws.
	 */
	public void setFileAdapter(CheckChangeListener fa) {
		gridView.setAdapter((ListAdapter) fa);
	}

	@Override
	public void onPlayStateChanged(int state) {
		// Nothing changes when there is no adapter or getSecondItemView returns null.
		if (adapter == null){
			return;
		}
		CategoryItemView musicItem = adapter.getSecondItemView();
		if (musicItem == null){
			return;
		}
		// States 1 and 3 show loading with no animation, 2 clears loading and stops the animation,
		// and 0 shows loading and starts it; any other value changes nothing.
		switch (state) {
		case 1:
		case 3:
			musicItem.setLoading(true);
			musicItem.stopAnimation();
			break;
		case 2:
			musicItem.setLoading(false);
			musicItem.stopAnimation();
			break;
		case 0:
			musicItem.setLoading(true);
			musicItem.startAnimation();
			break;
		}
	}

	/**
	 * Builds the three children in order. Because the fields are set by computeLayout, it must run
	 * after it.
	 */
	public void setupGrid() {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		gridView = new GridView(context);
		gridView.setId(4023);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The grid sits at the top and above id 4024, the tip container, which sits above id 4025,
		// the bottom bar; so the grid gets the height the other two leave.
		params.addRule(RelativeLayout.ABOVE, 4024);
		gridView.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
		gridView.setLayoutParams(params);
		// A transparent selector shows no press highlight on items. Turning off the clip flags
		// lets items draw into the grid's padding.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		gridView.setNumColumns(columnCount);
		gridView.setVerticalSpacing(verticalSpacing);
		gridView.setHorizontalSpacing(horizontalSpacing);
		gridView.setClipToPadding(false);
		gridView.setClipChildren(false);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.setAdapter(adapter);
		addView(gridView);

		// add tipContainer above the bottom bar
		tipContainer = new QBLinearLayout(
				context);
		tipContainer.setId(4024);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ABOVE, 4025);
		tipContainer.setLayoutParams(layoutParams);
		tipContainer.setOrientation(LinearLayout.VERTICAL);
		tipContainer.setGravity(Gravity.CENTER);
		tipContainer.setVisibility(View.GONE);
		AdTipView tipView = new AdTipView(context);
		tipView.highlightText(
				"我是天天文件大师的广告条", 2, 7);
		// Tip clicks go to TipClickAdapter.
		tipView.setOnTipClickListener(new TipClickAdapter(this));
		tipContainer.addView(tipView);
		addView(tipContainer);
		// Added last. Creating the bar also sets loadingTextView, storagePie and storageText, so
		// those stay null until this line has run.
		addView(createBottomBar());
	}

	/**
	 * 显示当前的外存空间信息
	 */
	public void showStorageDetail() {
		loadingTextView.setVisibility(View.GONE);
		storageDetailContainer.setVisibility(View.VISIBLE);
		// Sizes are read fresh from every storage dir on each call.
		long totalSize = sumStorageSize(true);
		long validSize = sumStorageSize(false);
		
		// The string resource takes total first, then available, each formatted with one decimal.
		storageText.setText(MttResources.getString(
				2131427426,
				StringUtils.getSizeStringByPrecision(totalSize, 1),
				StringUtils.getSizeStringByPrecision(validSize, 1)));
		
		// Sets the pie to the used fraction, 1 - available / total; for example, 64 GB total with
		// 16 GB available gives 0.75.
		storagePie.setPercent((float) (1 - 1.0f * validSize / totalSize));
	}
}
