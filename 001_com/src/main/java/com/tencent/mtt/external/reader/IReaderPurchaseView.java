/*
 * Lets a chapter pass its touches on to an overlay, such as a paid chapter's purchase view.
 */
package com.tencent.mtt.external.reader;

/**
 * An overlay over a chapter (the purchase view of a paid chapter) that takes the chapter's
 * touches, in coordinates relative to the chapter's offset. True when it handled the touch.
 */
public interface IReaderPurchaseView {
	boolean touchHandle(int x, int y, int action, int chapterId);
}
