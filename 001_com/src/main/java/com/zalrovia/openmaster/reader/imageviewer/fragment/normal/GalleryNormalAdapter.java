/*
 * Gives each gallery page the b field of the FSFileInfo item at its position, so the base
 * adapter's pages read picture entries; any other item gives null.
 */
package com.zalrovia.openmaster.reader.imageviewer.fragment.normal;

import com.tencent.mtt.browser.file.FSFileInfo;
import com.zalrovia.openmaster.reader.imageviewer.GalleryViewPagerActivity;
import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseAdapter;

/**
 * Viewer pages over picture files (FSFileInfo items).
 */
public class GalleryNormalAdapter extends GalleryBaseAdapter {
    public GalleryNormalAdapter(GalleryViewPagerActivity activity) {
        super(activity);
    }

    @Override
    public String getImagePath(int position) {
        Object item = getData(position);
        // A null item or an item of another type fails instanceof, so the page gets null instead
        // of a ClassCastException.
        return item instanceof FSFileInfo ? ((FSFileInfo) item).b : null;
    }
}
