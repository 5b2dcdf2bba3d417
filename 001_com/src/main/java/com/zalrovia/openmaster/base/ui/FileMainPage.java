/*
 * Builds the main file screen as a two-tab pager, with the category page at index 0 and the SD
 * card list at index 1, plus a tab-bar button that toggles a popup menu. The constructor runs
 * loadResources, initViews, setupPager and initTitle in that order, because each step reads fields
 * an earlier one filled. The list, favourite and index callbacks all go through refreshWithParams,
 * which recounts categories and refreshes the category page. An update message shows a badge
 * beside the menu icon, and opening the menu hides it and clears the stored new-tag flag. The
 * selected tab index is saved to the primary store and restored on construction.
 */
package com.zalrovia.openmaster.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrovia.openmaster.AppComponents;
import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.appmanager.AppListListener;
import com.zalrovia.openmaster.base.ui.action.FileMenuHandler;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryAdapter;
import com.zalrovia.openmaster.base.ui.filecategory.CategoryDetailView;
import com.zalrovia.openmaster.base.ui.filecategory.favorite.FavChangeListener;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionItemView;
import com.zalrovia.openmaster.base.ui.functionwindow.FunctionWindow;
import com.zalrovia.openmaster.base.ui.functionwindow.StatusBarHelper;
import com.zalrovia.openmaster.base.ui.interfaces.FilePageParam;
import com.zalrovia.openmaster.base.ui.list.FileInfoItemView;
import com.zalrovia.openmaster.base.ui.list.sdcard.SdcardPage;
import com.zalrovia.openmaster.base.ui.menu.FileMenuStrings;
import com.zalrovia.openmaster.base.ui.menu.PopupMenu;
import com.zalrovia.openmaster.module.analytics.AnalyticsReporter;
import com.zalrovia.openmaster.module.update.FileOperator;
import com.zalrovia.openmaster.module.update.UpdateListener;
import com.zalrovia.openmaster.protobuf.ProtoLogin;
import com.tencent.common.resources.MttResources;
import com.tencent.mtt.base.utils.ScreenUtils;
import com.tencent.mtt.browser.file.b.FileIndexListener;
import com.tencent.mtt.uifw2.base.a.SelectorUtils;
import com.tencent.mtt.uifw2.base.ui.viewpager.QBTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the pager's page-change listener, registered in setupPager, and as the SD card page's
 * mode-change listener, registered in initViews.
 */
public class FileMainPage extends QBTabHost
  implements ViewPager.OnPageChangeListener, AppListListener, FavChangeListener, UpdateListener, FileIndexListener
{
	Context context = null;
	
	/**
	 * These sizes stay -1, and the two tag strings stay null, if loadResources receives a null
	 * context.
	 */
	private int tabHeight = -1;
	private int tabScrollerWidth = -1;
	private int tabScrollerHeight = -1;
	private String sdCardTag = null;
	private String categoryTag = null;
	private int backgroundColor;
	/**
	 * Built lazily by showPopupMenu and set back to null when that method dismisses it, so the
	 * next open rebuilds the items.
	 */
	private PopupMenu popupMenu = null;
	
	private FunctionItemView titleView = null;
	private CategoryAdapter categoryView;
	private CategoryDetailView categoryPage;
	private SdcardPage sdCardListView;
	/**
	 * Created only when the first update message arrives, through ensureOperator.
	 */
	private FileOperator fileOperator = null;
  
	/**
	 * Created on the first updateBadge(true) call and never removed. Its presence also decides
	 * whether the settings menu item gets the badge drawable.
	 */
	private ImageView newBadge = null;
	private Drawable badgeDrawable = null;
	
	/**
	 * Receives message 0 after a page transition that closed a showing menu.
	 */
	private Handler handler = null;
	
	/**
	 * The tab-bar button that holds moreIcon and, once it exists, newBadge. It is also the anchor
	 * the popup menu is positioned against.
	 */
	private RelativeLayout tabButtonLayout;
	private ImageView moreIcon;
  
  private int buttonWidth = -1;
  
  private int buttonHeight = -1;

  public FileMainPage(Context context, PageListener listener)
  {
    super(context);
    setFitsSystemWindows(true);
    this.context = context;
    loadResources(context);
    initViews();
    setupPager(listener);
    initTitle();
    
    handler = new FileMainPageHandler(this);
    
    // Restores the tab saved by onPageSelected: 0 shows the category page and 1 the SD card page.
    int index = AppComponents.getPrimaryStore(this.context).getLastPageIndex();
    getPager().setCurrentItem(index);    
    int color = MttResources.getColor(R.color.action_bar_bg);
    // The cast requires this page's context to be an Activity; any other Context throws
    // ClassCastException here.
    StatusBarHelper.getInstance().setStatusBarColor((Activity) this.context, color , 255);
  }
  
  private void loadResources(Context context)
  {
    // With a null context every field here keeps its default: -1 for sizes, null for the tags and
    // the badge drawable, and 0 for the colour.
    if (context != null)
    {
      Resources res = context.getResources();
      this.tabHeight = res.getDimensionPixelOffset(2131362028);
      this.categoryTag = res.getString(R.string.category_tab_file_category);
      this.sdCardTag = res.getString(R.string.category_tab_sdcard);
      this.backgroundColor = res.getColor(R.color.background_color);
      this.tabScrollerWidth = res.getDimensionPixelOffset(R.dimen.category_tab_scroller_width_2);
      // getDimensionPixelSize rounds and keeps any non-zero size at least one pixel, while the
      // getDimensionPixelOffset calls around it truncate.
      this.tabScrollerHeight = res.getDimensionPixelSize(R.dimen.category_tab_scroller_height_2);
      this.buttonWidth = MttResources.getDimensionPixelOffset(R.dimen.category_tab_button_width_2);
      this.buttonHeight = MttResources.getDimensionPixelOffset(2131362029);
      
  	  this.badgeDrawable = MttResources.getDrawable(R.drawable.tab_new_tag);
    }
  }
  
  private void setupPager(PageListener listener)
  {
    // Order matters: the category page becomes index 0 and the SD card page index 1, which
    // handleBack and onPageSelected test for.
    ArrayList pages = new ArrayList();
    pages.add(categoryPage);
    pages.add(sdCardListView);
    // The adapter labels each tab with the String tag that initViews set on its page.
    setAdapter(new FileMainPageAdapter(pages, this.context, listener));
    setTabEnabled(true);
    setTabHeight(this.tabHeight);
    setTabAutoSize(true);
    getTabContainer().setBackgroundColor(this.backgroundColor);
    getTab().setBackgroundColor(this.backgroundColor);
    getTabScroller().setBackgroundColor(MttResources.getColor(R.color.category_tab_scroller));
    setTabScrollerWidth(this.tabScrollerWidth);
    setTabScrollerHeight(this.tabScrollerHeight);
    
    tabButtonLayout = new RelativeLayout(this.context);
    // The button is one sixth of the value returned by ScreenUtils.getScreenWidth, with the height loaded in
    // loadResources.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this.context) / 6, this.buttonHeight); 
    tabButtonLayout.setLayoutParams(params);
    tabButtonLayout.setBackgroundColor(this.backgroundColor);
    tabButtonLayout.setClickable(true);
    StateListDrawable stateListDrawable = SelectorUtils.createColorSelector(
    		MttResources.getColor(R.color.normal_button_color), MttResources.getColor(R.color.pressed_button_color));
    tabButtonLayout.setBackgroundDrawable(stateListDrawable);
    
    Drawable icon = MttResources.getDrawable(R.drawable.tab_more_btn_bg);
    RelativeLayout.LayoutParams indeicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    indeicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    
    moreIcon = new ImageView(this.context);
    // A fixed id lets the badge's RIGHT_OF and ALIGN_TOP rules in updateBadge refer to this icon.
    moreIcon.setId(4000);
    moreIcon.setImageDrawable(icon);
    moreIcon.setScaleType(ImageView.ScaleType.CENTER);
    
    tabButtonLayout.addView(moreIcon, indeicatorParams);
    tabButtonLayout.setOnClickListener(new FileMainPageMenuClickListener(this));
    
    addTabBarView(tabButtonLayout, 1);
    
    setPageChangeListener(this);
  }
  
	/**
	 * With true, the badge is created once and shown only while the store's new-tag flag is on.
	 * With false, the badge is hidden, and if it was visible the flag is cleared, so later calls
	 * with true keep it hidden until the flag is set again.
	 */
	private void updateBadge(boolean showPopup)
	{
		if (showPopup)
		{
			if (newBadge == null)
			{
				newBadge = new ImageView(context);
				newBadge.setImageDrawable(badgeDrawable);
				newBadge.setScaleType(ImageView.ScaleType.CENTER);
				// The badge starts invisible, so only the flag check below decides whether it
				// shows.
				newBadge.setVisibility(View.INVISIBLE);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				int leftMargin = MttResources.getDimensionPixelSize(2131361886);
				
				params.addRule(RelativeLayout.RIGHT_OF, moreIcon.getId());
				params.addRule(RelativeLayout.ALIGN_TOP, moreIcon.getId());
				// The top margin is minus half the left margin under integer division: a left
				// margin of 15 gives a top margin of -7, which lifts the badge above the icon's
				// top edge.
				params.setMargins(leftMargin, -(leftMargin/2), 0, 0);
				
				tabButtonLayout.addView(newBadge, params);
			}
			
			if (AppComponents.getPrimaryStore(this.context).isNewTagEnabled()) {
				newBadge.setVisibility(View.VISIBLE);
			}	
		}
		else
		{
			if (newBadge != null)
			{
				if (newBadge.getVisibility() == View.VISIBLE) {
					AppComponents.getPrimaryStore(this.context).setNewTagEnabled(false);
				}
				newBadge.setVisibility(View.INVISIBLE);
			}
		}
	}
  
  /**
   * Needs sdCardListView, so it must run after initViews. The title view becomes the tab host's
   * edit title and the SD page's window listener.
   */
  private void initTitle()
  {
    this.titleView = new FunctionItemView(this.context);
    setEditTitleView(this.titleView);
    this.sdCardListView.setWindowListeners(this.titleView, null);
  }
  
  private void initViews()
  {
    this.categoryView = new CategoryAdapter(this.context);
    // Data is loaded before the detail view wraps the adapter.
    this.categoryView.loadData();
    this.categoryPage = new CategoryDetailView(this.context, this.categoryView);
    this.categoryPage.setTag(this.categoryTag);
    
    this.sdCardListView = new SdcardPage(this.context, null, null);
    // -1 is MATCH_PARENT for both width and height.
    this.sdCardListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.sdCardListView.setTag(this.sdCardTag);
    // The SD page reports its mode changes back to this page.
    this.sdCardListView.setOnModeChangedListener(this);
  }
  
  private void ensureOperator()
  {
    if (this.fileOperator == null)
      this.fileOperator = new FileOperator(this.context);
  }
  
  private void refreshCategory()
  {
    // Sends the same change notice as applyFilterParams, but without updating any counts first.
    this.categoryView.onDataChanged((byte)0);
  }
  
  private void refreshSdCard()
  {
    this.sdCardListView.onModeChanged();
  }
  
  /**
   * Counts are applied only when the file manager returns at least one. In that case the keys for
   * byte 8 and byte 9 are overwritten with the file-list and favourite totals. The category page
   * is refreshed either way.
   */
  private void refreshWithParams()
  {
    SparseIntArray params = AppComponents.getFileManager(this.context).getCategoryCounts();
    if (params.size() > 0)
    {
      params.put(FilePageParam.getKey((byte)8), AppComponents.getFileListManager(this.context).getCount());
      params.put(FilePageParam.getKey((byte)9), AppComponents.getFavoriteManager(this.context).count());
      applyFilterParams(params);
    }

    this.categoryPage.refresh();
  }
  
  /**
   * Works as a toggle: a showing menu is dismissed and dropped; otherwise the menu is built if
   * needed and shown. A menu dismissed elsewhere keeps its instance and is reused with the items
   * it was built with.
   */
  public void showPopupMenu()
  {
    if(tabButtonLayout == null)return;

    if(popupMenu != null && popupMenu.isShowing())
	{
	     popupMenu.dismiss();
		 popupMenu = null;
	}else{
	    if (popupMenu == null){
	      int pressedColder = MttResources.getColor(R.color.timer_text_color);

	      popupMenu = FileMenuStrings.createMenu(this.context);
	      int paddingTop = MttResources.getDimensionPixelSize(R.dimen.popmenu_padding_top);
	      this.popupMenu.getContentView().setPadding(0, paddingTop , 0, paddingTop);
	      this.popupMenu.addItem(1007, FileMenuStrings.menuSearch);
	      
	      // The settings item gets the badge drawable only if an update message had already
	      // created newBadge when the menu was built.
	      if (newBadge != null)
	      {
	      	StateListDrawable colorList = SelectorUtils.createColorSelector(0x00000000, pressedColder);
	      	this.popupMenu.addItem(1008, FileMenuStrings.menuSetting, colorList, badgeDrawable);
	      }
	      else
	      	this.popupMenu.addItem(1008, FileMenuStrings.menuSetting);	        	
	      this.popupMenu.addItem(1009, FileMenuStrings.menuFeedback);
	      this.popupMenu.addItem(10010, FileMenuStrings.menuExit);
	      
	      FileMenuHandler menuHandler = new FileMenuHandler(this.context);
	      menuHandler.setTertiaryMenu(this.popupMenu);
	      this.popupMenu.setMenuListener(menuHandler);
	      
	      this.popupMenu.setBackgroundDrawable(MttResources.getDrawable(R.drawable.menu_bg_top));
	      this.popupMenu.setItemTextColor(-1);
	    }

	    // Places the menu against tabButtonLayout and also hides the badge.
	    showPopupAt();
	}
  }
  
  /**
   * Forwards the ids to the category page and marks FileInfoItemView layouts dirty. Only when the
   * menu is showing is it dismissed and message 0 sent to handler after 250 ms; the menu instance
   * is kept either way.
   */
  public void onPageTransition(int toId, int fromId)
  {
    if (this.categoryPage != null)
      this.categoryPage.onSizeChanged(toId, fromId);

    FileInfoItemView.layoutDirty = true;
    if (this.popupMenu != null && this.popupMenu.isShowing())
    {
      this.popupMenu.dismiss();

      this.handler.sendEmptyMessageDelayed(0, 250L);
    }
  }
  
  /**
   * Stores the counts before sending the change notice; refreshWithParams calls this after adding
   * its two extra totals.
   */
  public void applyFilterParams(SparseIntArray params)
  {
    this.categoryView.updateCounts(params);
    this.categoryView.onDataChanged((byte)0);
  }
  
  /**
   * Hands the message to the lazily created FileOperator, then shows the badge, creating it on the
   * first call.
   */
  public void onUpdateAvailable(ProtoLogin.UpdateMessage message)
  {	  
	  ensureOperator();
      this.fileOperator.handleUpdateMessage(message);
      
      updateBadge(true);
  }
  
  public void onListChanged(List lists)
  {
    refreshWithParams();
  }
  
  /**
   * The tab host's mode changes first, then the SD page follows if it exists.
   */
  public void setEditMode(boolean active)
  {
    super.setEditMode(active);
    if (this.sdCardListView != null)
      this.sdCardListView.updateMode(active);
  }
  
  public void refreshContent()
  {
    refreshCategory();
    refreshSdCard();
  }
  
  /**
   * The count for byte 8 is read inside refreshWithParams before reload is called on the file list
   * manager.
   */
  public void onIndexChanged(boolean fromThirdMode)
  {
    refreshWithParams();
    AppComponents.getFileListManager(getContext()).reload();
  }
  
  public void onScanStarted()
  {
    this.categoryPage.setLoadingVisible(true);
  }
  
  public void onScanningChanged(boolean paramBoolean)
  {
  
  }

  /**
   * In edit mode the result is true, and refreshPages runs only when the SD page can't go back. In
   * select mode refreshPages runs and the result is true. Otherwise the SD card tab returns
   * canGoBack() and the category tab returns false.
   */
  public boolean handleBack()
  {
    boolean result = true;
    
    if (this.sdCardListView.isEditMode()){
      if (!this.sdCardListView.canGoBack())
      	this.sdCardListView.refreshPages();
    }
    else if (this.sdCardListView.isSelectMode())
    {
      this.sdCardListView.refreshPages();
      result = true;
    }
    else if (getCurrentPageIndex() == 1)
    {
		result = this.sdCardListView.canGoBack();
	}else
	{
	   result = false;
	}
    
    return result;
  }
  
  /**
   * Requires popupMenu to be non-null, which showPopupMenu ensures before calling. The width is
   * 35% of the smaller of the values from ScreenUtils.getScreenWidth and getScreenHeight; for 1080 and 1920 that gives 378. The
   * menu's right edge lines up with the button's right edge minus the padding, and it opens that
   * same padding below the button.
   */
  public void showPopupAt()
  {
	int[] location = new int[2];
	tabButtonLayout.getLocationOnScreen(location);
	  
	int w = ScreenUtils.getScreenWidth(this.context);
	int h = ScreenUtils.getScreenHeight(this.context);
	int fixedWidth = (int) ((w > h) ? (h * 0.35) : (w * 0.35));
	
	this.popupMenu.setWidth(fixedWidth);
	this.popupMenu.setItemSize(this.popupMenu.getWidth(), MttResources.getDimensionPixelSize(R.dimen.popmenu_item_height));
	
	int paddingRight = MttResources.getDimensionPixelOffset(R.dimen.popmenu_pixer_padding);	
	// For example, a button at x 900 and 180 wide, with a 378 menu and a padding of 12, gives 900
	// + 180 - 378 - 12 = 690.
	int xOffset = location[0] + tabButtonLayout.getWidth() - popupMenu.getWidth() - paddingRight;
	int yOffset = location[1] + tabButtonLayout.getHeight() + paddingRight;
	
	// Opening the menu hides the badge, and clears the stored new-tag flag if the badge was
	// visible.
	updateBadge(false);
	
	this.popupMenu.showAtLocation(tabButtonLayout, Gravity.NO_GRAVITY, xOffset, yOffset);
  }
  
  public void onFavoritesChanged()
  {
    refreshWithParams();
  }
  
  public void releaseResources()
  {
    if (this.categoryPage != null)
      this.categoryPage.onDestroy();
    if (this.sdCardListView != null)
      this.sdCardListView.dismissPopups();
  }
  
  public FunctionWindow getCurrentTitleParam()
  {
    // Delegates to the title view that initTitle builds during construction.
    return this.titleView.getCurrentTitleParam();
  }
  
  public SdcardPage getSDCardFileListView()
  {
    return this.sdCardListView;
  }
  
  public void onPageScrolled(int arg0, float arg1, int arg2)
  {
    
  }
  
  public void onPageScrollStateChanged(int arg0)
  {

  }
  
  public void onPageSelected(int arg0)
  {
    // Leaving the SD card tab (index 1) while it is in select mode resets its pages.
    if ((this.sdCardListView.isSelectMode()) && (arg0 != 1))
      this.sdCardListView.refreshPages();
    
    // The saved index is what the constructor restores next time. The analytics event carries the
    // index as its value.
    AppComponents.getPrimaryStore(this.context).setLastPageIndex(arg0);
    AnalyticsReporter.reportEvent(getContext(), "PageTabClicks", arg0);
  }
}
