package com.tencent.mtt.base.utils;

/** A storage's space (a free, b total) under its short name: see StorageInfo. */
public class ax extends StorageInfo {
}
