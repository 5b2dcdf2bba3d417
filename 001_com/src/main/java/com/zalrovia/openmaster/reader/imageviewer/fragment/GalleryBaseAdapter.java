/*
 * Maps positions to pages and keeps the list of items. Pages read their item back through getData
 * or getImagePath by position. Live pages are tracked by position, and when the primary page
 * changes each one is told whether it is now shown. Any data change rebuilds all pages, because
 * positions are baked into the fragments.
 */
package com.zalrovia.openmaster.reader.imageviewer.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.mtt.browser.file.FileOperationHandler;
import com.zalrovia.openmaster.reader.imageviewer.GalleryViewPagerActivity;

import java.util.ArrayList;

/**
 * Pages of the viewer, one {@link GalleryBaseFragment} per item. Subclasses say where an item's
 * picture file is. As the pager's listener it lets only the current page play a GIF.
 */
public abstract class GalleryBaseAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    protected final GalleryViewPagerActivity activity;
    /**
     * A raw list. Subclasses decide what the items are, and setItems turns null into an empty
     * list.
     */
    protected ArrayList items = new ArrayList();
    protected FileOperationHandler fileHandler;
    /**
     * Filled and emptied by instantiateItem and destroyItem, so it holds only pages the pager
     * currently keeps.
     */
    private final SparseArray<GalleryBaseFragment> pages = new SparseArray<GalleryBaseFragment>();
    /**
     * -1 means no page is marked shown yet, so the next setPrimaryItem always fires
     * onPageSelected.
     */
    private int current = -1;

    public GalleryBaseAdapter(GalleryViewPagerActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    public void setItems(ArrayList items) {
        this.items = items != null ? items : new ArrayList();
        notifyDataSetChanged();
    }

    public void setFileHandler(FileOperationHandler fileHandler) {
        this.fileHandler = fileHandler;
    }

    public Object getData(int position) {
        // Out-of-range positions give null rather than an exception.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The picture file of the item at position; may take long (an archive entry is extracted),
     * so it is called off the UI thread. Null when there is none.
     */
    public abstract String getImagePath(int position);

    public void removeItem(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            // The page that now sits at the removed position must be told it is shown, so current
            // is reset.
            current = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment receives only its position and looks up its item later, so positions must
        // stay valid until pages are rebuilt.
        return GalleryBaseFragment.newInstance(position);
    }

    /**
     * Pages are rebuilt after a removal, since positions moved.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GalleryBaseFragment page = (GalleryBaseFragment) super.instantiateItem(container, position);
        // Put here because both new and restored fragments pass through instantiateItem.
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // setPrimaryItem is called on many layout passes. The check fires only on a real change.
        if (position != current)
            onPageSelected(position);
    }

    public void onPageSelected(int position) {
        current = position;
        // Every live page is told, so a page that was shown before is paused.
        for (int i = 0; i < pages.size(); i++)
            pages.valueAt(i).setShown(pages.keyAt(i) == position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
