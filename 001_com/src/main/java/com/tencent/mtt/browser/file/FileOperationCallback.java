/*
 * The single callback through which a file operation reports its outcome as a bundle.
 */
package com.tencent.mtt.browser.file;

import android.os.Bundle;

/** Gets the result of a copy or move: {"op_status" 1 all, 2 none, 3 some; "op_list" the files done}. */
public interface FileOperationCallback {
	void initFromBundle(Bundle data);
}
