/*
 * Describes one laid-out row of a TextBlock: the character range from startIndex to endIndex in
 * its owner, the x position of each character, font metrics, paragraph flags and style. justify
 * stretches a wrapped line by spreading the spare width over its characters and stores the line's
 * end x in the extra last slot.
 */
package com.tencent.mttreader;

import java.io.Serializable;

public class TextLine implements Serializable {
    public float offsetY;
    public float offsetX;
    public int startIndex;
    public int endIndex;
    public float[] advances;
    public boolean startsParagraph;
    public boolean endsParagraph;
    public int styleId;
    public TextBlock owner;
    public float descent;
    public float ascent;
    public float lineHeight;
    public boolean valid;

    public TextLine(int startIndex, int endIndex, float[] positions, int layoutStyleId, TextBlock owner) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        // Holds one slot more than the characters, for the end position set by justify.
        this.advances = new float[this.endIndex - this.startIndex + 1];
        System.arraycopy(positions, 0, this.advances, 0, this.endIndex - this.startIndex);
        this.ascent = 0.0F;
        this.descent = 0.0F;
        this.startsParagraph = false;
        this.endsParagraph = false;
        this.styleId = layoutStyleId;
        this.owner = owner;
        this.valid = true;
    }

    public TextLine() {
        this.descent = 0.0F;
        this.ascent = 0.0F;
        this.valid = true;
    }

    public void justify(float maxWidth, float targetWidth, boolean init) {
        int count = this.endIndex - this.startIndex;
        // Lines that end a paragraph, one-character lines and calls with init false are not
        // stretched; a count of 1 would make the divisor below zero.
        if (!this.endsParagraph && count != 1 && init) {
            // spread the leftover width evenly over the characters
            float delta = (targetWidth - maxWidth) / (count - 1);

            // For example, 5 characters ending at 200 with a target of 220 give a delta of 20 / 4
            // = 5, so character i moves right by 5 * i.
            for (int i = 0; i <= count - 1; i++) {
                this.advances[i] += i * delta;
            }

            this.advances[count] = targetWidth;
        } else {
            this.advances[count] = maxWidth;
        }
    }

    public boolean isDetached() {
        return this.owner == null;
    }
}
