/*
 * Main-thread half of FileListViewAdapterBase.mergeData: it runs the same three steps, in the same
 * order, as that method's inline branch.
 */
package com.zalrovia.openmaster.base.ui.list;

import java.util.ArrayList;

class MergeDataTask implements Runnable {

	final FileListViewAdapterBase owner;
	final ArrayList newData;
	
	MergeDataTask(FileListViewAdapterBase owner, ArrayList newData){
		this.owner = owner;
		this.newData = newData;
	}
	
	@Override
	public void run() {
		owner.onDataChanged(newData);
		owner.resortChecked(newData);
		owner.setDataList(newData);
	}

}
