/*
 * Base full-screen activity for paging through images. onCreate configures the window, lets the
 * subclass prepare its content, inflates the pager and then builds an adapter from the "bundle"
 * extra of the launching intent. The adapter receives the subclass's fileHandler and also serves
 * as the page-change listener. hideSystemBar and showSystemBar toggle the status bar by flipping
 * FLAG_FORCE_NOT_FULLSCREEN while FLAG_FULLSCREEN stays set.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseAdapter;
import com.tencent.common.resources.TESResources;
import com.tencent.mtt.browser.file.FileOperationHandler;

public abstract class GalleryViewPagerActivity extends FragmentActivity {

    public GalleryViewPager mViewPager = null;
    public GalleryBaseAdapter mAdapter = null;
    public boolean mShowToolTitleBar = true;
    protected FileOperationHandler fileHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        setupWindow();

        // Runs before setupPager reads fileHandler, so a subclass has to assign fileHandler here
        // for the adapter to get it.
        initContent();

        // The cast requires the root of the gallery_view_pager layout to be a GalleryViewPager.
        mViewPager = (GalleryViewPager) TESResources.inflate("gallery_view_pager", null);
        setContentView(mViewPager);

        setupPager(getIntent());
    }

    protected abstract void initContent();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupPager(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // Defaults to 0 when absent, so the pager then opens on the first page.
            int position = bundle.getInt("position");
            // 创建adapter
            mAdapter = GalleryAdapterFactory.createAdapter(this, bundle);
            if (mAdapter != null) {
                // 设置adapter及关联事件
                this.mAdapter.setFileHandler(fileHandler);
                this.mViewPager.setAdapter(mAdapter);
                // Keeps two pages on each side of the current one alive, so neighbouring images
                // stay loaded while swiping.
                this.mViewPager.setOffscreenPageLimit(2);
                // Called after setAdapter, because the pager has no pages to select until it has
                // an adapter.
                this.mViewPager.setCurrentItem(position);
                this.mViewPager.setOnPageChangeListener(mAdapter);
            }
        }
    }

    private void setupWindow() {
        Window w = getWindow();
        if (w != null) {
            if (w.getAttributes() != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so the status bar starts
                // visible until hideSystemBar clears the override.
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;

                w.setAttributes(lp);
                w.setBackgroundDrawable(new ColorDrawable(TESResources.getColor("black")));
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                com.tencent.mtt.base.utils.DeviceUtils.layoutUnderSystemBars(this);
                w.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
            }
        }
    }

    public void hideSystemBar() {
        Window w = getWindow();
        if (w != null) {
            if (w.getAttributes() != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // With the override cleared, FLAG_FULLSCREEN takes effect and hides the status
                // bar.
                lp.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                w.setAttributes(lp);
            }
        }
    }

    public void showSystemBar() {
        Window w = getWindow();
        if (w != null) {
            if (w.getAttributes() != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                lp.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                w.setAttributes(lp);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
