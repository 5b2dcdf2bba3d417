/*
 * Turns chapter input into paragraph blocks, one call per chunk read. Each call appends the chunk
 * after the units still pending in the ChapterBuffer and emits a TextBlock for every complete
 * line. It then leaves the unfinished tail at the front of the pending area for the next call.
 * baseOffset and pendingLength carry over between calls, so chunks must be passed in source order.
 * Every block gets the same LineBreaker instance.
 */
package com.tencent.mttreader;

import java.io.UnsupportedEncodingException;

/**
 * Cuts the text read into a ChapterBuffer into blocks, one a paragraph. Input is appended to the
 * buffer's pending area (byteBuffer or charBuffer, whose first unit is at source offset
 * baseOffset); each complete line becomes a TextBlock whose range is its source offsets without the
 * line end, and the unfinished rest moves to the start of the pending area.
 */
public class TextParser {
    private final LineBreaker breaker = new LineBreaker();

    public LineBreaker getLineBreaker() {
        return this.breaker;
    }

    /**
     * srcOffset is the source position of bytes[0]. Returns the number of blocks added. The line
     * end is a '\n' byte (optionally after '\r'), which no byte of a multi-byte character of UTF-8
     * or GBK can be.
     */
    public int parseBytes(byte[] bytes, int srcOffset, int len, ChapterBuffer buffer) throws UnsupportedEncodingException {
        // The buffer grows to the larger of what this call needs and twice the old limit. For
        // example, 100 pending bytes, 8192 new bytes and a limit of 4096 give max(8292, 8192) =
        // 8292. Only the pending prefix is copied, since nothing past it is still needed.
        if (buffer.byteBuffer == null || buffer.pendingLength + len > buffer.byteLimit) {
            byte[] grown = new byte[Math.max(buffer.pendingLength + len, 2 * buffer.byteLimit)];
            if (buffer.byteBuffer != null) {
                System.arraycopy(buffer.byteBuffer, 0, grown, 0, buffer.pendingLength);
            }
            buffer.byteBuffer = grown;
            buffer.byteLimit = grown.length;
        }
        byte[] data = buffer.byteBuffer;
        System.arraycopy(bytes, 0, data, buffer.pendingLength, len);
        int end = buffer.pendingLength + len;
        int blocks = 0;
        int start = 0;
        // The scan starts at pendingLength because the pending bytes hold no '\n'; they are what
        // was left after the last one. start stays 0 because the first line begins with those
        // pending bytes.
        for (int i = buffer.pendingLength; i < end; i++) {
            if (data[i] == '\n') {
                // The i > start test keeps the lookback inside the current line and away from
                // index -1. A line that is only "\n" becomes an empty block whose range is [x, x].
                int textEnd = i > start && data[i - 1] == '\r' ? i - 1 : i;
                String text = new String(data, start, textEnd - start, buffer.charset);
                // Ranges are baseOffset plus the index in the pending area. With baseOffset 1000,
                // bytes 0..12 become the range 1000..1012.
                buffer.addLine(new TextBlock(text, buffer.baseOffset + start, buffer.baseOffset + textEnd, this.breaker));
                blocks++;
                start = i + 1;
            }
        }
        // This moves the unfinished tail to the front. If end is 8292 and the last '\n' is at
        // 8200, start is 8201: 91 bytes move and baseOffset grows by 8201, so the next call's
        // offsets continue from there.
        System.arraycopy(data, start, data, 0, end - start);
        buffer.baseOffset += start;
        buffer.pendingLength = end - start;
        return blocks;
    }

    /**
     * The same for text held as chars: srcOffset is the char position of chars[0].
     */
    public int parseChars(char[] chars, int srcOffset, int len, ChapterBuffer buffer) {
        // These are the same steps as parseBytes, but on charBuffer and charLimit. No decoding is
        // done, so ranges count chars.
        if (buffer.charBuffer == null || buffer.pendingLength + len > buffer.charLimit) {
            char[] grown = new char[Math.max(buffer.pendingLength + len, 2 * buffer.charLimit)];
            if (buffer.charBuffer != null) {
                System.arraycopy(buffer.charBuffer, 0, grown, 0, buffer.pendingLength);
            }
            buffer.charBuffer = grown;
            buffer.charLimit = grown.length;
        }
        char[] data = buffer.charBuffer;
        System.arraycopy(chars, 0, data, buffer.pendingLength, len);
        int end = buffer.pendingLength + len;
        int blocks = 0;
        int start = 0;
        for (int i = buffer.pendingLength; i < end; i++) {
            if (data[i] == '\n') {
                int textEnd = i > start && data[i - 1] == '\r' ? i - 1 : i;
                String text = new String(data, start, textEnd - start);
                buffer.addLine(new TextBlock(text, buffer.baseOffset + start, buffer.baseOffset + textEnd, this.breaker));
                blocks++;
                start = i + 1;
            }
        }
        System.arraycopy(data, start, data, 0, end - start);
        buffer.baseOffset += start;
        buffer.pendingLength = end - start;
        return blocks;
    }
}
