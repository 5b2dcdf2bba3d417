/*
 * Draws a round storage chart in one of two modes. Once setBitmaps has supplied a used image,
 * onDraw only lays that image, clipped to a wedge sized by setPercent, over the vacant image.
 * Otherwise it cuts one wedge per category out of the icon bitmaps built in initIcons, sizes each
 * wedge by the values given through setTypeSize, and centres a text block built from the strings
 * given to setValues. The one shared paint is reset or set up again before each use, so the
 * drawing helpers depend on the settings their caller left on it.
 */
package com.zalrovia.openmaster.base.ui.storagedetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.view.View;

import com.zalrovia.openmaster.R;
import com.zalrovia.openmaster.base.ui.IconCache;
import com.tencent.common.resources.MttResources;
import com.tencent.common.utils.bitmap.BitmapUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class StoragePieView extends View {

	protected static final int primaryColor = MttResources.getColor(R.color.theme_common_color_b1);
	protected static final int secondaryColor = MttResources.getColor(R.color.theme_common_color_c1);
	protected static final int valueTextSize = MttResources.getDimensionPixelSize(R.dimen.pie_value_text_size);
	protected static final int percentTextSize = MttResources.getDimensionPixelSize(R.dimen.pie_percent_text_size);
	protected static final int summaryTextSize = MttResources.getDimensionPixelSize(R.dimen.pie_summary_text_size);
	protected static final int titleTextSize = MttResources.getDimensionPixelSize(R.dimen.pie_title_text_size);
	protected static final int gap = MttResources.getDimensionPixelSize(R.dimen.pie_horizontal_gap);
	protected static final int titleOffset = MttResources.getDimensionPixelSize(R.dimen.pie_title_offset);
	protected static final int percentBottomMargin = MttResources.getDimensionPixelSize(R.dimen.pie_percent_bottom_margin);
	protected static final String titleText = MttResources.getString(R.string.sdcard_title);
	
	private Paint paint;
	private Rect bounds = new Rect();
	private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG
			| Paint.ANTI_ALIAS_FLAG);
	/**
	 * Margin in pixels on each side: sectors place the icon inside this inset, and onDraw scales
	 * the inner area back up to fill the view.
	 */
	private int inset = 40;
	private Rect clipRect = new Rect();

	private String usedSizeText = "";
	private String totalSizeText = "";
	private String percentText = "";

	/**
	 * onDraw walks these Byte keys and unboxes typeSizes.get for each, so every key here needs a
	 * size in typeSizes.
	 */
	private LinkedHashMap typeIcons = new LinkedHashMap();
	/**
	 * Only ratios matter here, because each wedge is its size divided by the sum from
	 * getTotalSize.
	 */
	private HashMap typeSizes = new HashMap();

	// Simple mode (the storage bar): a used sector over a vacant disc instead of type sectors
	private Bitmap usedBitmap;
	private Bitmap vacantBitmap;
	/**
	 * Android measures arc angles clockwise from the positive x axis, so 270 starts the used wedge
	 * at twelve o'clock.
	 */
	private int simpleStartAngle = 270;
	private float percent;

	
	public StoragePieView(Context context) {
		super(context);
		initIcons();
		paint = new Paint();

	}

	/**
	 * Returns a transparent bitmap the size of boundRect that holds only the wedge from start
	 * through sweep degrees of the given icon. A white wedge is drawn first. Under SRC_IN, the
	 * icon stretched into the inset rectangle keeps pixels only where that wedge is opaque.
	 * Coordinates are used as given, so boundRect is expected to start at 0,0, as onDraw passes
	 * it.
	 */
	private Bitmap createSector(Bitmap bitmap, Rect boundRect, int start, int sweep) {
		Bitmap mscBitmap = Bitmap.createBitmap(boundRect.width(), boundRect.height(),
				Bitmap.Config.ARGB_8888);
		Canvas mscCanvas = new Canvas(mscBitmap);
		mscCanvas.setDrawFilter(drawFilter);
		
		RectF rect = new RectF(boundRect);
		RectF insetRect = new RectF();
		insetRect.left = boundRect.left + inset;
		insetRect.right = boundRect.right - inset;
		insetRect.top = boundRect.top + inset;
		insetRect.bottom = boundRect.bottom - inset;
		
		mscCanvas.drawARGB(0, 0, 0, 0);

		// Clears any xfermode left over from the previous call, so the wedge itself is drawn
		// normally.
		paint.reset();
		paint.setColor(0xffffffff);
		mscCanvas.drawArc(rect, start, sweep, true, paint);

		paint.setXfermode(xfermode);
		mscCanvas.drawBitmap(bitmap, null, insetRect, paint);

		return mscBitmap;
	}

	/**
	 * Width is the text's advance. Height is 80 percent of the rounded-up ascent-to-descent span,
	 * truncated, which tightens the gaps between stacked lines; a 50 pixel span gives a 40 pixel
	 * box.
	 */
	private Rect measureTextRect(Paint paint, String text) {
		FontMetrics fontMetrics = paint.getFontMetrics();

		Rect bounds = new Rect();
		bounds.left = 0;
		bounds.right = (int) paint.measureText(text);
		bounds.top = 0;
		int bottom = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));
		bounds.bottom = (int) (bottom * 0.8);
		return bounds;
	}

	// Pie segments are drawn in this insertion order, keyed by file category
	private void initIcons() {
		typeIcons.put((byte) 2, IconCache.createAltIconBitmap((byte) 2));
		typeIcons.put((byte) 4, IconCache.createAltIconBitmap((byte) 4));
		typeIcons.put((byte) 3, IconCache.createAltIconBitmap((byte) 3));
		typeIcons.put((byte) 5, IconCache.createAltIconBitmap((byte) 5));
		typeIcons.put((byte) 1, IconCache.createAltIconBitmap((byte) 1));
		typeIcons.put((byte) 6, IconCache.createAltIconBitmap((byte) 6));
		typeIcons.put((byte) 10, IconCache.createAltIconBitmap((byte) 10));
		typeIcons.put((byte) 0, IconCache.createAltIconBitmap((byte) 0));
	}

	/**
	 * Lays out the block: the percent number at the top left, the title to its right shifted down
	 * by titleOffset, and the percent sign under the title, ending percentBottomMargin above the
	 * number's bottom. The used over total line sits below. Width is the number plus gap plus the
	 * wider of sign and title; height is the number plus gap plus the summary line.
	 */
	private void drawSummary(Canvas canvas, int rectHeight, int rectWidth) {
		paint.setTextSize(percentTextSize);
		Rect bounds1 = measureTextRect(paint, "\uff05");
		
		paint.setTextSize(valueTextSize);
		Rect bounds2 = measureTextRect(paint, percentText);
		
		paint.setTextSize(titleTextSize);
		Rect bounds3 = measureTextRect(paint, titleText);

		paint.setTextSize(summaryTextSize);
		String usedTotal = usedSizeText + " / " + totalSizeText;
		Rect bounds4 = measureTextRect(paint, usedTotal);

		Rect wholeSummaryBounds = new Rect();
		int width = bounds2.width() + gap + Math.max(bounds1.width(), bounds3.width());
		int height = bounds2.height() + gap + bounds4.height();
		wholeSummaryBounds.left = (rectWidth - width) /2;
		wholeSummaryBounds.top = (rectHeight - height) /2;
		wholeSummaryBounds.right = wholeSummaryBounds.left + width;
		wholeSummaryBounds.bottom = wholeSummaryBounds.top + height;

		bounds2.offsetTo(wholeSummaryBounds.left, wholeSummaryBounds.top);
		
		paint.setColor(primaryColor);
		paint.setTextSize(valueTextSize);
		drawTextInRect(canvas, paint, bounds2, percentText);

		paint.setTextSize(titleTextSize);
		bounds3.offsetTo(bounds2.right + gap, wholeSummaryBounds.top + titleOffset);
		drawTextInRect(canvas, paint, bounds3, titleText);

		paint.setTextSize(percentTextSize);
		int mH = bounds1.height();
		bounds1.offsetTo(bounds2.right + gap,  bounds2.bottom - percentBottomMargin - mH);
		drawTextInRect(canvas, paint, bounds1, "\uff05");

		paint.setTextSize(summaryTextSize);
		paint.setColor(secondaryColor);
		bounds4.offsetTo(wholeSummaryBounds.left, bounds2.bottom + gap);
		// Stretching the last line's box to the block width lets the centre alignment set in
		// onDraw centre it under the whole block.
		bounds4.right = wholeSummaryBounds.right;
		drawTextInRect(canvas, paint, bounds4, usedTotal);
	}

	/**
	 * Centres the glyph box, from metrics top to bottom, vertically in rect and draws at
	 * rect.left, or at centerX when the paint aligns to centre. With rect top 100 and height 40,
	 * and metrics top -30 and bottom 8, the box is 38, so the baseline is 1 plus 100 plus 30,
	 * which is 131.
	 */
	private void drawTextInRect(Canvas canvas, Paint paint, Rect rect, String text) {
		FontMetrics fontMetrics = paint.getFontMetrics();
		int textWidth = (int) (Math.ceil(fontMetrics.bottom - fontMetrics.top));
		int startX = rect.left;
		if (paint.getTextAlign() == Align.CENTER) {
			startX = rect.centerX();
		}
		int startY = (int) ((rect.height() - textWidth) / 2 + rect.top - fontMetrics.top);

		paint.setAntiAlias(true);
		canvas.drawText(text, startX, startY, paint);
	}

	/**
	 * Zero when no sizes have been stored.
	 */
	private long getTotalSize() {
		long total = 0l;
		Set keys = typeSizes.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			Byte type = (Byte) it.next();
			total += ((Long) typeSizes.get(type)).longValue();
		}
		return total;
	}

	/**
	 * A repeated type replaces its earlier size. No invalidate is called, so a redraw has to be
	 * requested separately.
	 */
	public void setTypeSize(byte type, long size) {
		typeSizes.put(Byte.valueOf(type), Long.valueOf(size));
	}

	public void setValues(int percentValue, String usedSize, String totalSize) {
		percentText = Integer.toString(percentValue);
		usedSizeText = usedSize;
		totalSizeText = totalSize;
	}

	/**
	 * A non-null used bitmap switches onDraw to simple mode; vacant must then be non-null too,
	 * because drawPercent draws it unconditionally.
	 */
	public void setBitmaps(Bitmap used, Bitmap vacant) {
		usedBitmap = used;
		vacantBitmap = vacant;
	}

	public void setStartAngle(int angle) {
		simpleStartAngle = angle;
	}

	/**
	 * Used fraction from 0 to 1, drawn clockwise from the start angle.
	 */
	public void setPercent(float used) {
		percent = used;
		invalidate();
	}

	/**
	 * Draws the vacant image over the whole view, then clips to a closed path from the centre
	 * along the arc and draws the used image inside that clip. With start 270 and percent 0.25 the
	 * sweep is 90 degrees, from twelve to three o'clock. save and restore keep the clip off later
	 * drawing.
	 */
	private void drawPercent(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(vacantBitmap, null, rect, null);
		Path sector = new Path();
		sector.moveTo(rect.centerX(), rect.centerY());
		sector.arcTo(rect, simpleStartAngle, percent * 360);
		sector.close();
		canvas.save();
		canvas.clipPath(sector);
		canvas.drawBitmap(usedBitmap, null, rect, null);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (usedBitmap != null) {
			drawPercent(canvas);
			return;
		}
		canvas.drawARGB(0, 0, 0, 0);
		canvas.setDrawFilter(drawFilter);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		long totalSize = getTotalSize();
		int startAngle = 270;
		int endAngle = 0;
		int itemCount = 0;
		int temp = 0;

		bounds.left = 0;
		bounds.top = 0;
		bounds.right = width;
		bounds.bottom = height;
		
		clipRect.left = bounds.left + inset;
		clipRect.right = bounds.right - inset;
		clipRect.bottom = bounds.bottom - inset;
		clipRect.top = bounds.top + inset;

		Iterator it = typeIcons.keySet().iterator();

		while (it.hasNext()) {
			Byte type = (Byte) it.next();

			endAngle = (int) (((float) ((Long) typeSizes.get(type)).longValue() / (float) totalSize) * 360);
			// The wedge where itemCount plus one equals the number of stored sizes takes whatever
			// remains of 360, which absorbs the degrees lost to truncation; earlier wedges add to
			// temp. For sizes 1 and 2, the first gets 120 and the last gets 360 minus 120, which
			// is 240.
			if(itemCount + 1 == typeSizes.size()) {
				endAngle = 360 - temp;
			} else {
				if (endAngle == 0 && ((Long) typeSizes.get(type)).longValue() > 0) {
					endAngle = 1;
				}
				temp = temp + endAngle;
			}
			Bitmap bitmap = BitmapUtils.createScaleBitmap((Bitmap) typeIcons.get(type), width, height,
					1, false);
			bitmap = createSector(bitmap, bounds, startAngle, endAngle);
			// Drops the SRC_IN mode left by createSector before drawing to the view.
			paint.reset();
			// Source clipRect maps the inset area, where the icon content lies, onto the full
			// bounds, enlarging it by the inset on each side.
			canvas.drawBitmap(bitmap, clipRect, bounds, paint);
			startAngle += endAngle;
			itemCount ++;
		}
		// drawSummary relies on this centre alignment for the x position of every line.
		paint.setTextAlign(Align.CENTER);
		drawSummary(canvas, height, width);
	}
}
