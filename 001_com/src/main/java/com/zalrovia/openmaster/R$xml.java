package com.zalrovia.openmaster;

/**
 * XML resource ID: 2131099648 is 0x7F060000, type 0x06, entry 0.
 */
public final class R$xml {
    public static final int command_list = 2131099648;
}
