package com.tencent.mtt.uifw2.base.ui.dialog;

/**
 * Kind of text an input dialog ({@link InputDialog}) takes.
 */
public enum InputKind {
    TEXT,
    PASSWORD
}
