/*
 * Holds a chapter as an ordered list of TextBlock paragraphs that is filled lazily. loadChunk
 * reads 8192 units at a time from the ChapterSource and passes them, together with this buffer, to
 * the ChapterTextReader. Each block added through addLine also registers a ChunkInfo with the
 * shared ChunkCache under cacheKey. Once that key is committed, getLine can reread a single block
 * by its byte range instead of parsing forward to it. The loaded flag marks the end of input, and
 * the lookup methods keep loading until the wanted index exists or input ends. Touches are shifted
 * by the stored offset and handed to the purchase view.
 */
package com.tencent.mttreader;

import com.tencent.mtt.external.reader.IReaderPurchaseView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ChapterBuffer implements Serializable {
    /**
     * Parsed blocks in order; a block's position in this list is the index stored in its
     * ChunkInfo.
     */
    private ArrayList lines;
    /**
     * Blocks read back by byte range before loading has finished, keyed by chunk index; addLine
     * drops an entry once a block with the same index is parsed from the stream.
     */
    private HashMap lineCache;
    public char[] charBuffer;
    public byte[] byteBuffer;
    public int charLimit;
    public int byteLimit;
    /**
     * loadChunk passes baseOffset + pendingLength to the parser as the start offset, and when
     * input ends it turns the first pendingLength units of the pending buffer into a block
     * spanning baseOffset to baseOffset + pendingLength.
     */
    public int baseOffset;
    public int pendingStart;
    public int pendingLength;
    /**
     * While set, isEnd stops loading ahead.
     */
    public boolean paused;
    /**
     * Key for this chapter's ranges in ChunkCache; the cache ignores null or empty keys.
     */
    public String cacheKey;
    public int chapterId;
    public String charset;
    /**
     * Transient, like the parser and the purchase view, so it is not serialized with the rest of
     * the buffer.
     */
    public transient ChapterSource source;
    private boolean loaded;
    public boolean dirty;
    public ArrayList marks;
    public int mode;
    public boolean flagged;
    public int lineLimit;
    public int offsetX;
    public int offsetY;
    public transient ChapterTextReader parser;
    public transient IReaderPurchaseView purchaseView;

    public ChapterBuffer(ChapterTextReader parser, String charset, int mode) {
        this.paused = false;
        this.lines = new ArrayList();
        this.lineCache = new HashMap();
        this.charset = charset.toLowerCase();
        this.parser = parser;
        this.loaded = false;
        this.dirty = false;
        this.marks = new ArrayList();
        this.flagged = false;
        this.mode = mode;
        this.purchaseView = null;
    }

    /**
     * Answers false until all input is loaded, since more blocks may still follow; a block that is
     * not laid out reports zero lines, so its last index is -1 and never matches.
     */
    public boolean isLastPosition(TextPosition position) {
        if (!this.loaded) {
            return false;
        } else {
            return position.blockIndex == this.lines.size() - 1 &&
                    position.lineIndex == ((TextBlock) this.lines.get(position.blockIndex)).getLineCount() - 1;
        }
    }

    public boolean isFirstPosition(TextPosition position) {
        return position.blockIndex == 0 && position.lineIndex == 0;
    }

    /**
     * Index -1 means the last block. Before loading has finished, a committed chunk for the index
     * lets the block come from lines, from lineCache, or from a read of its byte range decoded
     * with the charset. Without a chunk, with a read that returns nothing, or with a read that
     * throws, the method falls back to ensureLine, which parses forward.
     */
    public TextBlock getLine(int index) {
        if (index == -1) {
            return null;
        } else {
            ChunkInfo ci = ChunkCache.getInstance().getChunk(this.cacheKey, index);
            if (!this.loaded && ci != null) {
                // Sized from the recorded range; for example, start 100 and end 612 give a
                // 512-byte array.
                byte[] bs = new byte[ci.endPos - ci.startPos];

                try {
                    if (index < this.lines.size() && index >= 0) {
                        return (TextBlock) this.lines.get(index);
                    }

                    if (this.lineCache.containsKey(ci.index)) {
                        return (TextBlock) this.lineCache.get(ci.index);
                    }

                    // read the block straight from the file at its recorded range
                    int ret = this.source.readAt(ci.startPos, bs, ci.endPos - ci.startPos);
                    if (ret > 0) {
                        // The block keeps the same file range, so it lines up with the chunk it
                        // was read from.
                        TextBlock tb = new TextBlock(new String(bs, 0, bs.length, this.charset), ci.startPos, ci.endPos, this.parser.getLineBreaker());
                        this.lineCache.put(ci.index, tb);
                        return tb;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return this.ensureLine(index);
        }
    }

    /**
     * Parses forward until the index exists or input ends; -1 loads everything and then selects
     * the last block. Returns null when the index lies past the last block.
     */
    public TextBlock ensureLine(int index) {
        if (index == -1) {
            while (!this.loaded) {
                this.loadChunk();
            }

            index = this.lines.size() - 1;
        } else {
            while (index >= this.lines.size() && !this.loaded) {
                this.loadChunk();
            }
        }

        return index < this.lines.size() ? (TextBlock) this.lines.get(index) : null;
    }

    public int size() {
        return this.lines.size();
    }

    /**
     * Loads until the block after index exists, input ends or paused is set, then reports whether
     * index is exactly one past the last block. For example, with 3 blocks and loading finished,
     * isEnd(3) is true and isEnd(2) is false.
     */
    public boolean isEnd(int index) {
        while (index >= this.lines.size() - 1 && !this.loaded && !this.paused) {
            this.loadChunk();
        }

        return index == this.lines.size();
    }

    /**
     * Unlike isEnd, this never triggers loading.
     */
    public boolean isEndAt(int index) {
        return this.loaded && index == this.lines.size();
    }

    public int indexOfLine(TextBlock line) {
        return this.lines.indexOf(line);
    }

    /**
     * The chunk index is the block's position in lines; ChunkCache ignores the chunk if cacheKey
     * is already committed.
     */
    public void addLine(TextBlock textBlock) {
        this.lines.add(textBlock);
        ChunkInfo info = new ChunkInfo(textBlock.mLength, textBlock.startPos, textBlock.endPos, this.lines.size() - 1);
        ChunkCache.getInstance().addChunk(this.cacheKey, info);
        // A block parsed from the stream takes over from any block read back by range at the same
        // index.
        if (this.lineCache != null && this.lineCache.containsKey(this.lines.size() - 1)) {
            this.lineCache.remove(this.lines.size() - 1);
        }

    }

    /**
     * Synchronized so that concurrent callers do not interleave reads of the shared source or
     * appends to lines.
     */
    private synchronized void loadChunk() {
        if (!this.loaded) {
            try {
                int chunkSize;
                // String sources are read as characters and file sources as bytes.
                if (this.source.isText) {
                    chunkSize = 8192;
                    char[] chars = new char[chunkSize];
                    int charsRead = this.source.readChars(chars, chunkSize);
                    if (charsRead > 0) {
                        this.parser.readChars(chars, this.baseOffset + this.pendingLength, charsRead, this);
                    }

                    // A read shorter than the chunk, or -1, is taken as the end of input.
                    if (charsRead == -1 || charsRead < chunkSize) {
                        this.loaded = true;
                        // Text the parser left pending becomes the final block.
                        if (this.pendingLength > 0) {
                            this.addLine(new TextBlock(new String(this.charBuffer, 0, this.pendingLength), this.baseOffset, this.baseOffset + this.pendingLength, this.parser.getLineBreaker()));
                        }

                        // An empty chapter still gets one empty block spanning 0 to 1, so index 0
                        // exists once loading has finished.
                        if (this.lines.size() == 0) {
                            this.addLine(new TextBlock("", 0, 1, this.parser.getLineBreaker()));
                        }
                    }
                } else {
                    chunkSize = 8192;
                    byte[] bytes = new byte[chunkSize];
                    int bytesRead = this.source.readBytes(bytes, chunkSize);
                    if (bytesRead > 0) {
                        this.parser.readBytes(bytes, this.baseOffset + this.pendingLength, bytesRead, this);
                    }

                    if (bytesRead == -1 || bytesRead < chunkSize) {
                        this.loaded = true;
                        if (this.pendingLength > 0) {
                            this.addLine(new TextBlock(new String(this.byteBuffer, 0, this.pendingLength, this.charset), this.baseOffset, this.baseOffset + this.pendingLength, this.parser.getLineBreaker()));
                        }

                        if (this.lines.size() == 0) {
                            this.addLine(new TextBlock("", 0, 1, this.parser.getLineBreaker()));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a failed read ends the chapter there, so no loop reads again
                this.loaded = true;
            }
        }

    }

    /**
     * Clears the layout of each attached block so it is laid out again; blocks made with the
     * no-argument TextBlock constructor are detached and skipped.
     */
    public void resetLines() {
        Iterator it = this.lines.iterator();

        while (it.hasNext()) {
            TextBlock tb = (TextBlock) it.next();
            if (null != tb && !tb.detached) {
                tb.reset();
            }
        }

        this.dirty = false;
        this.marks.clear();
    }

    /**
     * Resets layout before dropping the blocks; loaded and the ChunkCache entries stay as they
     * are.
     */
    public void clear() {
        this.resetLines();
        this.lines.clear();
    }

    public boolean hasMode() {
        return this.mode != 0;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Converts view coordinates into ones relative to the origin set by setOffset; for example, a
     * touch at (300, 500) with offset (0, 200) becomes (300, 300).
     */
    public boolean handleTouch(int x, int y, int action) {
        x -= this.offsetX;
        y -= this.offsetY;
        return this.purchaseView.touchHandle(x, y, action, this.chapterId);
    }
}
