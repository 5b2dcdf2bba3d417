/*
 * Runs one step of auto-scroll while a selection handle is dragged. It scrolls 100 pixels down or
 * up when the touch lies below or above the visible rectangle, moves the dragged handle to the
 * touch point clamped into that rectangle, and keeps the anchors in order. It then lays the pages
 * out again, posts the view's autoScrollRunnable after 100 ms and requests a redraw.
 */
package com.tencent.mttreader;

class ReaderAutoScrollTask implements Runnable {
    final ReaderView view;

    ReaderAutoScrollTask(final ReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Set before the null check, so the flag is on even when no handle is held.
        this.view.autoScrolling = true;

        if (null == this.view.cursorHandle) {
            return;
        }

        int offset = 0;
        if (this.view.touchY > this.view.mController.visibleRect.bottom) {
            offset = 100;
        } else if (this.view.touchY < this.view.mController.visibleRect.top) {
            offset = -100;
        }
        this.view.smoothScrollBy(0, offset);

        // Clamps the touch into the visible rectangle; for example, top 0, bottom 800 and touchY
        // 950 give 800.
        int y = Math.max(
                Math.min(this.view.touchY, this.view.mController.visibleRect.bottom),
                this.view.mController.visibleRect.top
        );
        CursorHandle oldFloatHandle = this.view.mController.createHandle(
                this.view.touchX,
                y + PageAnchor.handleOffset + this.view.getScrollY()
        );
        CursorHandle targetHandle = new CursorHandle();
        // The handle's old position is kept so the move can be undone.
        targetHandle.setPosition(this.view.cursorHandle.position);
        this.view.cursorHandle.moveTo(oldFloatHandle);

        // keep the selection non-empty and its anchors in order
        if (this.view.mController.currentAnchor.position.equals(this.view.mController.nextAnchor.position)) {
            // The move made both anchors equal, so the handle goes back to its earlier position.
            this.view.cursorHandle.moveTo(targetHandle);
        } else {
            // When the anchors have crossed, they are swapped so that currentAnchor comes first.
            if (this.view.mController.nextAnchor.position.isBefore(this.view.mController.currentAnchor.position)) {
                PageAnchor tmp = this.view.mController.currentAnchor;
                this.view.mController.currentAnchor = this.view.mController.nextAnchor;
                this.view.mController.nextAnchor = tmp;
            }
        }

        this.view.mController.layoutPages();
        this.view.mHandler.postDelayed(this.view.autoScrollRunnable, 100);
        this.view.postInvalidate();
    }
}
