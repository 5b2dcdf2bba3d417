/*
 * Orders date strings by plain String.compareTo. The raw compare casts both arguments, so a
 * non-String element throws ClassCastException.
 */
package com.zalrovia.openmaster.base.ui.filecategory.picture;

import java.util.Comparator;

class DateStringComparator implements Comparator
{
    public int compareStrings(String str1, String str2)
    {
        return str1.compareTo(str2);
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareStrings((String) obj1, (String) obj2);
    }
}
