/*
 * Declares a search that returns an untyped list of matches for a word.
 */
package com.tencent.smtt.lookup;

import java.util.ArrayList;

public interface Lookup
{
    public ArrayList find(String word);
}
