/*
 * Records one block's length, its start and end positions in the source and its index in the
 * chapter; innerOffset is filled in by ChunkCache offset lookups.
 */
package com.tencent.mttreader;

public class ChunkInfo {
    public int startPos;
    public int endPos;
    public int index;
    public int innerOffset;
    public int mLength;

    public ChunkInfo(int length, int startPos, int endPos, int index) {
        this.mLength = length;
        this.startPos = startPos;
        this.endPos = endPos;
        this.index = index;
    }
}
