/*
 * Three operations an adapter must support: take a list, sort a list, and act on checked entries.
 */
package com.zalrovia.openmaster.base.ui.interfaces;

import java.util.ArrayList;
import java.util.List;

/** A list adapter that takes a new file list and acts on its checked files. */
public interface SelectionCallback {
	void setFileList(List files);

	void performBatchAction(boolean isCheck);

	void sortFileList(ArrayList files);
}
