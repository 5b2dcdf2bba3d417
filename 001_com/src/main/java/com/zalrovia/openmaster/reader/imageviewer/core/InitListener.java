/*
 * A no-argument callback. GalleryBaseFragment uses it to hide its spinner.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

/**
 * Told when an image view got its first picture (a still image or a GIF frame).
 */
public interface InitListener {
    void onInit();
}
