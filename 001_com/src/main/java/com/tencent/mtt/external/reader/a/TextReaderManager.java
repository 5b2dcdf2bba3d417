/*
 * Implements refresh by clearing ChunkCache's pending entries. TextReaderPage calls it before
 * building each chapter buffer, so only committed indexes carry over between reads.
 */
package com.tencent.mtt.external.reader.a;

import android.content.Context;

import com.tencent.mttreader.ChunkCache;

/**
 * The reader manager over the text layout's block index (ChunkCache): a file read to its end
 * keeps its committed index; the pending index of a read that stopped before the end is dropped,
 * or reading the file again would add its blocks a second time.
 */
public class TextReaderManager implements ReaderManager {

	public TextReaderManager(Context context) {
	}

	@Override
	public void refresh() {
		ChunkCache.getInstance().clearPending();
	}
}
