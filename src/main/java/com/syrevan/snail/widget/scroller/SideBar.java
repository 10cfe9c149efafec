/*
 * Draws a vertical strip of index letters and reports which letter the finger is over. The view
 * height is split evenly among the letters. A touch maps its y position to an index, and each
 * change of index repaints the highlight, updates the optional tip TextView and notifies the
 * listener. Lifting the finger clears the highlight, the background and the tip.
 */
package com.syrevan.snail.widget.scroller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrevan.snail.R;
import com.syrevan.snail.util.AppInfoUtils;

public class SideBar extends View {

	/**
	 * Default labels, which the comma-separated styled attribute or setSort can replace.
	 */
	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W","X", "Y", "Z"};
	/**
	 * -1 means no letter is highlighted.
	 */
	private int selectedIndex = -1;
	private final Paint paint = new Paint();
	private OnLetterChangedListener letterListener;

	private TextView tipView;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideBar);

		// Reads attribute index 0 of the SideBar styleable. For example, "A,B,C" gives three
		// letters, while an empty value keeps the defaults.
		if (a.hasValue(0)) {
			String sort = a.getString(0);
			if (!TextUtils.isEmpty(sort)) {
				letters = sort.split(",");
			}
		}
		a.recycle();

		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setAntiAlias(true);
		paint.setTextSize(AppInfoUtils.sp2px(context, 10.0F));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 滑动时字母对应的下标
		int index = (int) Math.floor(event.getY() / getHeight() * letters.length);
		// Example: with 27 letters and a height of 540, y=100 gives floor(100/540*27) = 5, which
		// is "E". A y outside the view gives an index below 0 or at least letters.length, and that
		// index is ignored below.
		int oldIndex = selectedIndex;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			setBackground(new ColorDrawable(0x00000000));
			selectedIndex = -1;
			invalidate();
			if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
				tipView.setVisibility(INVISIBLE);
			}
			break;
		default:
			setBackgroundResource(2131234006);
			// The tip and the listener fire only when the index changes, so moving within one
			// letter's slice sends no repeated events.
			if (oldIndex != index) {
				if (index >= 0 && index < letters.length) {
					selectedIndex = index;
					invalidate();
					if (tipView != null) {
						tipView.setText(letters[index]);
						if (tipView.getVisibility() != View.VISIBLE) {
							tipView.setVisibility(VISIBLE);
						}
					}
					if (letterListener != null) {
						letterListener.onLetterChanged(letters[index]);
					}
				}
			}
			break;
		}
		// Returning true consumes the gesture, so the view keeps getting its later move and up
		// events.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 每个字母所占的高度
		int height = getHeight() / letters.length;
		int width = getWidth();
		for (int i = 0; i < letters.length; i++) {
			String letter = letters[i];
			paint.setColor(i == selectedIndex ? ContextCompat.getColor(getContext(), 2131100568) :
					ContextCompat.getColor(getContext(), 2131099923));
			Rect bound = new Rect();
			paint.getTextBounds(letter, 0, letter.length(), bound);
			float textWidth = paint.measureText(letter);
			float textHeight = bound.height();
			float xPos = (width - textWidth) / 2;
			// 算高度得算字体的高度
			float yPos = (height - textHeight) / 2 + textHeight + height * i;
			// Centres each glyph in its slot. For example, with a slot of 20, a text height of 10
			// and i=2, the baseline is 5+10+40 = 55. Because the slot height comes from integer
			// division, leftover pixels stay empty at the bottom.
			canvas.drawText(letter, xPos, yPos, paint);
		}
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.letterListener = listener;
	}

	/**
	 * Replaces the labels, then clears the selection and the touch background. invalidate redraws
	 * the strip with the new count.
	 */
	public void setSort(String[] sort) {
		letters = sort;
		setBackground(new ColorDrawable(0x00000000));
		selectedIndex = -1;
		invalidate();
	}

	public void setTextView(TextView tipView) {
		this.tipView = tipView;
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letterText);
	}
}
