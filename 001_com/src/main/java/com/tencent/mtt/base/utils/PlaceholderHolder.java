/*
 * Declares an empty class with no members.
 */
package com.tencent.mtt.base.utils;

class PlaceholderHolder {
}
