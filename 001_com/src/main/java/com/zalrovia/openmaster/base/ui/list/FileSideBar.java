/*
 * A vertical index bar that draws A–Z and "#" in equal slots and maps the touch height to a slot.
 * On each new slot it notifies the listener and shows the letter in an optional TextView, and it
 * clears both when the touch is released or cancelled.
 */
package com.zalrovia.openmaster.base.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.resources.MttResources;

public class FileSideBar extends View {

	public static final String[] LETTERS = new String[] { "A", "B", "C", "D",
			"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z","#" };

	private PathSelectionListener listener;

	private TextView textView;

	private int selectedIndex = -1;

	private int normalColor = MttResources.getColor(2131296333);
	private int selectedColor = MttResources.getColor(2131296334);

	private Paint paint = new Paint();

	public FileSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FileSideBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 540 gives 20 px per slot across 27 letters, and each
		// letter's baseline sits at the bottom of its slot.
		int singleHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(normalColor);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(20);
			if (i == selectedIndex) {
				paint.setColor(selectedColor);
				paint.setFakeBoldText(true); // 加粗
			}
			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float yPos = singleHeight * i + singleHeight ;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// reset clears the highlight colour and bold setting so the next letter starts plain.
			paint.reset();

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final PathSelectionListener listener = this.listener;
		// For example, y 270 on a height of 540 gives 13, which is "N". Indexes outside 0–26 are
		// ignored below.
		final int index = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
				
			}
			break;

		default:
			// Callbacks fire only when the slot changes, so moving within one letter does not
			// repeat them.
			if (oldSelected != index) {
				if (index >= 0 && index < LETTERS.length) {
					if (listener != null) {
						listener.onPathSelected(LETTERS[index]);
					}
					if (textView != null) {
						textView.setText(LETTERS[index]);
						textView.setVisibility(View.VISIBLE);
					}

					selectedIndex = index;
					invalidate();
				}
			}
			break;
		}
		// The bar always consumes the event, so it keeps receiving the whole gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			PathSelectionListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView dialog) {
		this.textView = dialog;
	}
}
