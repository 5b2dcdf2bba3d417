/*
 * Fills break flags for one span of text using the JDK line BreakIterator.
 */
package com.tencent.mttreader;

import java.text.BreakIterator;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Marks where a line may break: flags[i] is 2 when no line may end after character i (inside a
 * word), 1 when one may.
 */
public class LineBreaker {

    public void computeBreaks(char[] text, int start, int len, byte[] flags) {
        if (len <= 0) {
            return;
        }
        BreakIterator iterator = BreakIterator.getLineInstance();
        CharacterIterator chars = new StringCharacterIterator(new String(text, start, len));
        iterator.setText(chars);
        for (int i = 0; i < len; i++) {
            // isBoundary(i + 1) asks about the gap after character i; the end of the text is a
            // boundary, so the last character always gets 1.
            flags[start + i] = iterator.isBoundary(i + 1) ? (byte) 1 : (byte) 2;
        }
    }
}
