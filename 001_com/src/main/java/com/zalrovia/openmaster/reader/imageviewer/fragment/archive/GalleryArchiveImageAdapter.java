/*
 * Serves archive entries as picture files by extracting them. The cache copy is made once per
 * entry object and reused for later views and shares. Saving always extracts a fresh copy into the
 * given folder.
 */
package com.zalrovia.openmaster.reader.imageviewer.fragment.archive;

import com.tencent.mtt.external.archiver.IMttArchiver;
import com.zalrovia.openmaster.reader.imageviewer.GalleryViewPagerActivity;
import com.zalrovia.openmaster.reader.imageviewer.fragment.GalleryBaseAdapter;

import java.io.File;
import java.util.HashMap;

/**
 * Viewer pages over picture entries of an archive (IMttArchiver items). Each entry is extracted
 * into the cache on first view; saveItem extracts it into a folder that stays.
 */
public class GalleryArchiveImageAdapter extends GalleryBaseAdapter {
    /**
     * Keyed by the entry object itself. A failed extraction is not stored, so it is tried again
     * next time.
     */
    private final HashMap<Object, String> extracted = new HashMap<Object, String>();

    public GalleryArchiveImageAdapter(GalleryViewPagerActivity activity) {
        super(activity);
    }

    @Override
    public String getImagePath(int position) {
        Object item = getData(position);
        if (!(item instanceof IMttArchiver))
            return null;
        // Fragment tasks and PathTask call this from background threads. The lock covers the
        // extraction, so a second request for the same entry waits and then reuses the file.
        synchronized (extracted) {
            String path = extracted.get(item);
            if (path == null) {
                path = extract((IMttArchiver) item, new File(activity.getCacheDir(), "gallery").getPath());
                if (path != null)
                    extracted.put(item, path);
            }
            return path;
        }
    }

    /**
     * Extracts the entry at position into dir; the written file's path, or null.
     */
    public String saveItem(int position, String dir) {
        Object item = getData(position);
        // No cache is used, so each save extracts again.
        return item instanceof IMttArchiver ? extract((IMttArchiver) item, dir) : null;
    }

    private static String extract(IMttArchiver entry, String dir) {
        try {
            // The result of mkdirs is ignored; a missing folder shows up as a failed extract.
            new File(dir).mkdirs();
            // A return of 0 is taken as success, and any exception is treated as failure,
            // returning null.
            if (entry.extract(dir) == 0)
                return entry.getLastFileName();
        } catch (Exception e) {
        }
        return null;
    }
}
