package com.tencent.mttreader;

/**
 * Range of one block: source positions, block index and character length.
 */
public class ChunkInfo {
    public int startPos;
    public int endPos;
    public int index;
    public int innerOffset;
    public int mLength;

    public ChunkInfo(int length, int s, int e, int index) {
        this.mLength = length;
        this.startPos = s;
        this.endPos = e;
        this.index = index;
    }
}
