package com.tencent.mtt.uifw2.base.ui.a;

/**
 * Kind of text an input dialog ({@link k}) takes.
 */
public enum n {
    TEXT,
    PASSWORD
}
