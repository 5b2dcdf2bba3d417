/*
 * Keeps a list of ChunkInfo ranges for each string key in two stages. addChunk collects ranges as
 * pending, and commitChunks moves the pending list into the committed map. Only committed lists
 * answer lookups by index or by offset, and once a key is committed, later addChunk calls for it
 * are ignored. A single shared instance is reached through getInstance.
 */
package com.tencent.mttreader;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ChunkCache {
    private HashMap pendingChunks;
    HashMap chunkMap;
    private static ChunkCache instance = null;

    public ChunkCache() {
        this.pendingChunks = new HashMap();
        this.chunkMap = new HashMap();
    }

    public static ChunkCache getInstance() {
        if (null == instance) {
            instance = new ChunkCache();
        }

        return instance;
    }

    public void addChunk(String id, ChunkInfo chunk) {
        // Null or empty keys, null chunks and keys that are already committed are ignored.
        if (!TextUtils.isEmpty(id) && null != chunk && !this.chunkMap.containsKey(id)) {
            if (this.pendingChunks.containsKey(id)) {
                ((ArrayList) this.pendingChunks.get(id)).add(chunk);
            } else {
                ArrayList chunks = new ArrayList();
                chunks.add(chunk);
                this.pendingChunks.put(id, chunks);
            }

        }
    }

    public void clearPending() {
        this.pendingChunks.clear();
    }

    public void releaseChunks(String id) {
        ArrayList chunks = null;
        if (this.pendingChunks.containsKey(id)) {
            chunks = (ArrayList) this.pendingChunks.get(id);
        }

        if (this.chunkMap.containsKey(id)) {
            chunks = (ArrayList) this.chunkMap.get(id);
        }

    }

    /**
     * Replaces any committed list for the key with the pending one; when no chunks are pending,
     * nothing changes.
     */
    public void commitChunks(String id) {
        if (!TextUtils.isEmpty(id) && this.pendingChunks.containsKey(id)) {
            ArrayList chunks = (ArrayList) this.pendingChunks.get(id);
            if (this.chunkMap.containsKey(id)) {
                this.chunkMap.remove(id);
            }

            this.chunkMap.put(id, chunks);
            this.pendingChunks.remove(id);
        }

    }

    public boolean isCommitted(String id) {
        return !TextUtils.isEmpty(id) && this.chunkMap.containsKey(id);
    }

    /**
     * Walks the chunks in order, summing their lengths, and returns the first chunk whose running
     * end passes the offset. For example, with lengths 100 and 50 and offset 120, the end becomes
     * 100 and then 150, so the second chunk is returned with innerOffset 50 - (150 - 120) = 20.
     */
    public ChunkInfo findChunkByOffset(String id, int offset) {
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            if (this.chunkMap.containsKey(id)) {
                ArrayList chunks = (ArrayList) this.chunkMap.get(id);
                int end = 0;
                Iterator iterator = chunks.iterator();

                while (iterator.hasNext()) {
                    ChunkInfo target = (ChunkInfo) iterator.next();
                    end += target.mLength;
                    if (offset < end) {
                        // Stored on the shared ChunkInfo, so it holds the result of the latest
                        // lookup.
                        target.innerOffset = target.mLength - (end - offset);
                        return target;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns null for an uncommitted key, an empty key, or an index that is negative or out of
     * range.
     */
    public ChunkInfo getChunk(String id, int index) {
        if (!TextUtils.isEmpty(id) && index >= 0) {
            if (this.chunkMap.containsKey(id)) {
                ArrayList chunks = (ArrayList) this.chunkMap.get(id);
                return index >= chunks.size() ? null : (ChunkInfo) chunks.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Sums the lengths of chunks before the first one whose index is at least lineIndex. For
     * example, indices 0, 1 and 2 with lengths 100, 50 and 30 give 150 for lineIndex 2. An index
     * past the last chunk gives the total, an uncommitted key gives 0, and an empty key or a
     * negative index gives -1.
     */
    public int getChunkOffset(String id, int lineIndex) {
        if (!TextUtils.isEmpty(id) && lineIndex >= 0) {
            int offset = 0;
            if (this.chunkMap.containsKey(id)) {
                ArrayList chunks = (ArrayList) this.chunkMap.get(id);
                Iterator iterator = chunks.iterator();

                while (iterator.hasNext()) {
                    ChunkInfo chunk = (ChunkInfo) iterator.next();
                    if (lineIndex <= chunk.index) {
                        return offset;
                    }

                    offset += chunk.mLength;
                }
            }

            return offset;
        } else {
            return -1;
        }
    }
}
