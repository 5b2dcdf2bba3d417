/*
 * Passes raw bytes or characters to a TextParser, which fills the given ChapterBuffer, and exposes
 * that parser's line breaker for building TextBlocks.
 */
package com.tencent.mttreader;

import java.io.UnsupportedEncodingException;

public class ChapterTextReader {
    private TextParser decoder;

    public ChapterTextReader() {
        this.decoder = new TextParser();
    }

    public LineBreaker getLineBreaker() {
        return this.decoder.getLineBreaker();
    }

    public int readBytes(byte[] bytes, int start, int length, ChapterBuffer buffer) {
        // Returned unchanged when the charset is not supported.
        int ret = -5;
        try {
            ret = this.decoder.parseBytes(bytes, start, length, buffer);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public int readChars(char[] chars, int start, int length, ChapterBuffer buffer) {
        return this.decoder.parseChars(chars, start, length, buffer);
    }
}
