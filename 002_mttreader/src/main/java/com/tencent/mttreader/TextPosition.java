/*
 * A mutable pair: a block index, then a line index within that block; neither is range-checked.
 */
package com.tencent.mttreader;

/**
 * A place in a chapter: a block and a line of that block's layout.
 */
public class TextPosition {
    public int blockIndex;
    public int lineIndex;

    public TextPosition(int blockIndex, int lineIndex) {
        this.blockIndex = blockIndex;
        this.lineIndex = lineIndex;
    }
}
