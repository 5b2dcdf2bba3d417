/*
 * Holds one paragraph as characters with a break flag per character from a LineBreaker, plus its
 * start and end positions in the source, and lays it out lazily into TextLine rows. layoutLines
 * measures each character and wraps at the last allowed break once the width passes the bounds. It
 * builds the lines under layoutLock, and reset clears them so a later call lays the paragraph out
 * again. getLine and getLineCount report nothing until layout has run.
 */
package com.tencent.mttreader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class TextBlock implements Serializable {
    private ArrayList lines;
    public boolean laidOut;
    public char[] chars;
    public int mLength;
    public int startPos;
    public int endPos;
    /**
     * One flag per character; a flag of 2 keeps layout from marking a wrap point after that
     * character.
     */
    public byte[] breakFlags;
    public ReentrantLock layoutLock;
    /**
     * True only for blocks made with the no-argument constructor; ChapterBuffer.resetLines skips
     * such blocks.
     */
    public boolean detached;

    public TextBlock() {
        this.layoutLock = new ReentrantLock();
        this.chars = null;
        this.mLength = 0;
        this.startPos = 0;
        this.endPos = 0;
        this.breakFlags = null;
        this.detached = true;
        this.lines = new ArrayList();
    }

    /**
     * Copies the text and computes the break flags up front, so layout only reads them.
     */
    public TextBlock(String text, int startPos, int endPos, LineBreaker breaker) {
        this.layoutLock = new ReentrantLock();
        this.chars = new char[text.length()];
        this.mLength = text.length();
        text.getChars(0, text.length(), this.chars, 0);
        this.startPos = startPos;
        this.endPos = endPos;
        this.breakFlags = new byte[text.length()];
        breaker.computeBreaks(this.chars, 0, text.length(), this.breakFlags);
        this.lines = new ArrayList();
    }

    /**
     * Takes the lock so it cannot clear lines while layoutLines is building them.
     */
    public void reset() {
        this.layoutLock.lock();
        this.laidOut = false;
        this.lines.clear();
        this.layoutLock.unlock();
    }

    /**
     * Lays the block out once and returns a line index for targetIndex. If already laid out, it
     * returns the index of the line that starts at targetIndex, or 0 if there is none. On a fresh
     * layout, it returns the number of lines made when the wrap forced at targetIndex happened, or
     * 0 otherwise. It also returns 0 if the work arrays cannot be allocated.
     */
    public int layoutLines(ChapterBuffer buffer, LayoutConfig config, int targetIndex) {
        int lineStartIndex = 0;
        float[] widths = null;
        char[] singleByte;

        try {
            // widths holds the x position of each character on the current line, plus one spare
            // slot; singleByte is a scratch array so characters are measured one at a time.
            widths = new float[this.mLength + 1];
            singleByte = new char[255];
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }

        int newIndex = 0;
        this.layoutLock.lock();
        if (this.laidOut) {
            // the lines as laid out, as a reset may clear them once the lock is let go
            ArrayList laid = new ArrayList(this.lines);
            this.layoutLock.unlock();
            Iterator lit = laid.iterator();

            TextLine tl;
            do {
                if (!lit.hasNext()) {
                    return 0;
                }

                tl = (TextLine) lit.next();
            } while (tl.startIndex != targetIndex);

            return laid.indexOf(tl);
        } else {
            this.lines.clear();
            float x = config.bounds.left;
            boolean startsParagraph = false;
            int lastWordBoundaryIndex = -1;
            float lastWordBoundaryLength = 0.0F;

            for (int i = 0; i < this.mLength; ++i) {
                // Only the first character starts a paragraph, so only the first line gets the
                // indent.
                if (i == 0) {
                    startsParagraph = true;
                    x = config.bounds.left + config.indent;
                }

                singleByte[0] = this.chars[i];
                float currentWidth = config.measurer.measure(singleByte, 0, 1);
                widths[i - lineStartIndex] = x;
                x += currentWidth;
                // wrap at the last word boundary when the line overflows or the target index is reached
                if (x > config.bounds.right || targetIndex > 0 && i == targetIndex) {
                    // With no break point since the line began, the line is cut just before the
                    // current character.
                    if (lastWordBoundaryIndex == -1) {
                        lastWordBoundaryLength = x - currentWidth;
                        lastWordBoundaryIndex = i;
                    }

                    TextLine newLine = new TextLine(lineStartIndex, lastWordBoundaryIndex, widths, config.styleId, this);
                    newLine.ascent = -config.paint.ascent();
                    newLine.descent = config.paint.descent();
                    // Ascent is negated because Paint reports it as a negative value.
                    newLine.lineHeight = (newLine.ascent + newLine.descent) * config.lineSpacing;
                    newLine.startsParagraph = startsParagraph;
                    newLine.endsParagraph = false;
                    newLine.justify(lastWordBoundaryLength, config.bounds.right, config.justify);
                    this.lines.add(newLine);

                    // shift the carried-over positions to the start of the next line
                    for (int j = lastWordBoundaryIndex; j <= i; ++j) {
                        // For example, with left 10 and a break width of 210, a character at x 230
                        // moves to 230 - 210 + 10 = 30 on the new line.
                        widths[j - lastWordBoundaryIndex] = widths[j - lineStartIndex] - lastWordBoundaryLength + config.bounds.left;
                    }

                    x = x - lastWordBoundaryLength + config.bounds.left;
                    lineStartIndex = lastWordBoundaryIndex;
                    startsParagraph = false;
                    lastWordBoundaryIndex = -1;
                    // The line count so far equals the index of the line that begins at the forced
                    // wrap.
                    if (targetIndex > 0 && i == targetIndex) {
                        newIndex = this.lines.size();
                    }
                } else if (this.breakFlags[i] != 2) {
                    lastWordBoundaryIndex = i + 1;
                    lastWordBoundaryLength = x;
                }
            }

            // The remaining characters form the last line, which ends the paragraph and adds
            // paragraphSpacing to its height.
            TextLine newLine = new TextLine(lineStartIndex, this.mLength, widths, config.styleId, this);
            newLine.ascent = -config.paint.ascent();
            newLine.descent = config.paint.descent();
            newLine.lineHeight = (newLine.ascent + newLine.descent) * (config.lineSpacing + config.paragraphSpacing);
            newLine.startsParagraph = startsParagraph;
            newLine.endsParagraph = true;
            // Because endsParagraph is already set, justify only stores the end x and does not
            // stretch this line.
            newLine.justify(x, config.bounds.width(), config.justify);
            this.lines.add(newLine);
            this.laidOut = true;
            this.layoutLock.unlock();
            return newIndex;
        }
    }

    public void addLine(TextLine line) {
        this.lines.add(line);
    }

    public TextLine getLine(int index) {
        // Returns null before layout or for an index out of range.
        return this.laidOut && index >= 0 && index < this.lines.size() ? (TextLine) this.lines.get(index) : null;
    }

    public int getLineCount() {
        return this.laidOut ? this.lines.size() : 0;
    }
}
