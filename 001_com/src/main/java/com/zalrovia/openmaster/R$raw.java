package com.zalrovia.openmaster;

/**
 * Raw resource ID: 2131165184 is 0x7F070000, type 0x07, entry 0.
 */
public final class R$raw {
    public static final int aid = 2131165184;
}
