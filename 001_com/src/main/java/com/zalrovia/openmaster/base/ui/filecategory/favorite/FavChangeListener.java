/*
 * FavManager.notifyListeners calls this on each registered listener.
 */
package com.zalrovia.openmaster.base.ui.filecategory.favorite;

public interface FavChangeListener
{
	void onFavoritesChanged();
}
