/*
 * Pages through a chapter buffer, laying out only what each page needs. Every visited page's first
 * line is kept in pageStarts. Going back replays a stored start, and going past the newest page
 * appends the start that layoutPage found. A size change resets the laid-out blocks and starts
 * again at the first page. Drawing places each character at the x its line holds.
 */
package com.tencent.mtt.external.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.common.resources.MttResources;
import com.tencent.mttreader.ChapterBuffer;
import com.tencent.mttreader.ChunkCache;
import com.tencent.mttreader.LayoutConfig;
import com.tencent.mttreader.TextBlock;
import com.tencent.mttreader.TextLine;
import com.tencent.mttreader.TextPosition;
import com.zalrovia.openmaster.R;

import java.util.ArrayList;

/**
 * Shows a chapter one page at a time: lines laid out by TextBlock.layoutLines fill the page from
 * the top; a tap on the right half turns to the next page, on the left half to the one before.
 */
public class TextReaderView extends View {

	private final ChapterBuffer buffer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final LayoutConfig config;
	private final int padding = MttResources.dip2px(16);

	// the first line of each page shown so far
	private final ArrayList<TextPosition> pageStarts = new ArrayList<TextPosition>();
	private int pageIndex = 0;
	// the lines of the current page, and the first line of the next page (null on the last)
	private final ArrayList<TextLine> pageLines = new ArrayList<TextLine>();
	private TextPosition nextStart = null;
	/**
	 * The highest block index laid out so far; onSizeChanged resets the blocks up to it.
	 */
	private int lastBlock = -1;

	public TextReaderView(Context context, ChapterBuffer buffer) {
		super(context);
		this.buffer = buffer;
		setBackgroundColor(MttResources.getColor(R.color.reader_bg_color));
		paint.setColor(MttResources.getColor(R.color.reader_font_color));
		paint.setTextSize(MttResources.dip2px(18));
		config = new LayoutConfig(paint, 0);
		config.lineSpacing = 1.3f;
		config.paragraphSpacing = 0.4f;
		config.justify = Boolean.TRUE;
	}

	/** A new size lays the text out again from the first page. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		config.bounds = new Rect(padding, padding, w - padding, h - padding);
		if (buffer != null) {
			for (int i = 0; i <= lastBlock; i++) {
				TextBlock block = buffer.getLine(i);
				if (block != null)
					block.reset();
			}
		}
		pageStarts.clear();
		pageStarts.add(new TextPosition(0, 0));
		pageIndex = 0;
		layoutPage();
	}

	/** False on the last page. */
	public boolean nextPage() {
		if (nextStart == null)
			return false;
		// Only a step past the newest known page adds a start; revisiting an earlier page reuses
		// its stored start.
		if (pageIndex + 1 == pageStarts.size())
			pageStarts.add(nextStart);
		pageIndex++;
		layoutPage();
		return true;
	}

	/** False on the first page. */
	public boolean previousPage() {
		if (pageIndex == 0)
			return false;
		pageIndex--;
		layoutPage();
		return true;
	}

	private void layoutPage() {
		pageLines.clear();
		nextStart = null;
		// There is nothing to lay out without a buffer, before the first onSizeChanged sets
		// bounds, or with no height.
		if (buffer == null || config.bounds == null || config.bounds.height() <= 0)
			return;
		TextPosition start = pageStarts.get(pageIndex);
		float y = config.bounds.top;
		int lineIndex = start.lineIndex;
		for (int blockIndex = start.blockIndex; nextStart == null; blockIndex++, lineIndex = 0) {
			TextBlock block = buffer.getLine(blockIndex);
			if (block == null) {
				// the whole file is read: keep its block index for the next read
				ChunkCache.getInstance().commitChunks(buffer.cacheKey);
				break;
			}
			lastBlock = Math.max(lastBlock, blockIndex);
			block.layoutLines(buffer, config, 0);
			for (; lineIndex < block.getLineCount(); lineIndex++) {
				TextLine line = block.getLine(lineIndex);
				// A line that would cross the bottom opens the next page, but the first line is
				// always taken, so even a line taller than the page moves paging forward. With top
				// 16, bottom 1000 and 40-pixel lines, 24 lines fit: the 25th would end at 1016.
				if (y + line.lineHeight > config.bounds.bottom && !pageLines.isEmpty()) {
					nextStart = new TextPosition(blockIndex, lineIndex);
					break;
				}
				line.offsetY = y;
				pageLines.add(line);
				y += line.lineHeight;
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (TextLine line : pageLines) {
			// The baseline lies ascent below the line's top, and advances[i - startIndex] serves
			// as the x of character i, drawn one character per call.
			float baseline = line.offsetY + line.ascent;
			for (int i = line.startIndex; i < line.endIndex; i++) {
				canvas.drawText(line.owner.chars, i, 1, line.advances[i - line.startIndex], baseline, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (event.getX() > getWidth() / 2)
				nextPage();
			else
				previousPage();
		}
		// Returning true keeps the gesture's later events, including ACTION_UP, coming to this
		// view. Only x > width / 2 turns forward, so a tap exactly on the middle goes back.
		return true;
	}
}
