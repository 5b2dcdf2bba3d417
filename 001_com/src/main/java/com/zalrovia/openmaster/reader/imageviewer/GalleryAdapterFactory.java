/*
 * Builds the pager adapter for the gallery screen from the launch bundle, picking the adapter
 * class by the bundle's "type" value and filling it with items. A null activity or bundle, or an
 * unknown type, yields null; a null bundle or an unknown type is also reported through
 * MobclickAgent. Callers must check the result before using it.
 */
package com.zalrovia.openmaster.reader.imageviewer;

import android.os.Bundle;

import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseAdapter;
import com.zalrovia.openmaster.reader.imageviewer.fragment.archive.GalleryArchiveImageAdapter;
import com.zalrovia.openmaster.reader.imageviewer.fragment.normal.GalleryNormalAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GalleryAdapterFactory {

    public static GalleryBaseAdapter createAdapter(GalleryViewPagerActivity activity,
                                                   Bundle bundle) {
        GalleryBaseAdapter galleryAdapter = null;

        if (activity != null && bundle != null) {
            // getInt returns 0 when the key is absent, which falls to the default branch and its
            // error report.
            int type = bundle.getInt("type");

            switch (type) {
                case 1: {
                    ArrayList fileInfos = bundle.getParcelableArrayList("fsinfo");
                    // A missing list leaves the result null and reports nothing.
                    if (fileInfos != null) {
                        GalleryNormalAdapter normalAdapter = new GalleryNormalAdapter(activity);
                        normalAdapter.setItems(fileInfos);
                        galleryAdapter = normalAdapter;
                    }
                }
                break;
                case 2: {
                    GalleryArchiveImageAdapter archiveImageAdapter = new GalleryArchiveImageAdapter(
                            activity);
                    // Type 2 takes its items from the shared GalleryDataHolder instead of the
                    // bundle, so the holder must be filled before this runs.
                    archiveImageAdapter.setItems(GalleryDataHolder.getInstance().items);
                    galleryAdapter = archiveImageAdapter;
                }
                break;
                default:
                    MobclickAgent.reportError(activity, new Throwable(
                            "createGallertAdapter return type null"));
                    break;
            }

        } else if (bundle == null) {
            MobclickAgent.reportError(activity, new Throwable(
                    "createGallertAdapter return bundle null"));
        }

        return galleryAdapter;
    }
}
