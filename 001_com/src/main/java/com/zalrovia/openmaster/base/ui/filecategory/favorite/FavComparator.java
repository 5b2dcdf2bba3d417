/*
 * Orders favorite records newest date first and breaks ties by file path.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

import com.zalrovia.openmaster.database.FavoriteRecord;
import com.tencent.common.utils.StringUtils;

import java.util.Comparator;

class FavComparator implements Comparator
{
	public int compareFavorites(FavoriteRecord lhs, FavoriteRecord rhs)
	{
		// Dates 5 and 3 give -1 here, so the record with date 5 sorts first.
		if (lhs.date > rhs.date)
		{
			return -1;
		}
		if (lhs.date < rhs.date)
		{
			return 1;
		}
		return StringUtils.compareString(lhs.filePath, rhs.filePath);
	}
	
    public int compare(Object obj, Object obj2)
    {
        return compareFavorites(
            (FavoriteRecord)obj, (FavoriteRecord)obj2);
    }
}
