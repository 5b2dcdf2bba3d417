package com.zalrovia.openmaster;

/**
 * Interpolator resource ID: 2131034112 is 0x7F050000, type 0x05, entry 0.
 */
public final class R$interpolator {
    public static final int decelerate_cubic = 2131034112;
}
