/*
 * Runnable that deletes favorite rows for the given paths through deleteByPaths when the owner's
 * executor runs it.
 */
package com.zalrovia.openmaster.database;

import java.util.List;

class FavoriteDeleteTask implements Runnable {
	
	final FavoriteFilesHelper owner;
	final List filePaths;
	
	FavoriteDeleteTask(FavoriteFilesHelper owner, List filePaths) {
        this.owner = owner;
        this.filePaths = filePaths;
    }

	@Override
	public void run() {
		owner.deleteByPaths(this.filePaths);
	}

}
