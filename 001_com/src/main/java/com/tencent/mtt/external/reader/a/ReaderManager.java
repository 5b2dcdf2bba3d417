package com.tencent.mtt.external.reader.a;

/**
 * The reader manager: the text reader's data kept between reads.
 */
public interface ReaderManager {
	/** Drops what unfinished reads left behind, so the next read of a file starts afresh. */
	void refresh();
}
