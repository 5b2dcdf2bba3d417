/*
 * Callback run once the favorites insert task has finished.
 */
package com.zalrovia.openmaster.database;

public interface FavoriteCallback {
	public void onComplete();
}
