/*
 * Runnable that turns each FSFileInfo into a FavoriteRecord stamped with the current time, inserts
 * them in one batch and then calls the callback on the executor thread, even when rows failed,
 * since insertAll logs failures instead of throwing.
 */
package com.zalrovia.openmaster.database;

import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.List;

class FavoriteInsertTask implements Runnable {
	
	final FavoriteFilesHelper owner;
	final List list;
	final FavoriteCallback callback;
	
	FavoriteInsertTask(FavoriteFilesHelper owner, List list, FavoriteCallback callback) {
        this.owner = owner;
        this.list = list;
        this.callback = callback;
    }

	@Override
	public void run() {
		List newList = new ArrayList();
		for (FSFileInfo entity : (List<FSFileInfo>) list) {
			newList.add(new FavoriteRecord(entity));
		}
		owner.insertAll(newList);
		if (callback != null) {
			callback.onComplete();
		}
	}

}
