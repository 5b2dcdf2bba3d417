/*
 * Plain mutable holder: TouchGestureListener sets it during a pinch, and onScroll reads scaling to
 * ignore moves meanwhile.
 */
package com.zalrovia.openmaster.reader.imageviewer.core;

/**
 * The state of a pinch on a TouchImageView: whether one runs and the focus it started at.
 */
public class ScaleState {
    boolean scaling = false;
    float focusX;
    float focusY;
}
