// Stand-in for AndBase's AbWheelView (com.ab.view.wheel): a simple vertical picker over text items; drag to change.
package com.ab.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AbWheelView extends View {

	private List<String> mItems = new ArrayList<String>();
	private int mCurrentItem = 0;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mRowHeight;
	private float mLastY;

	public AbWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRowHeight = (int) (40 * density);
		mPaint.setTextSize(18 * density);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setItems(List<String> items) {
		mItems = new ArrayList<String>(items);
		setCurrentItem(mCurrentItem);
	}

	public void setCurrentItem(int index) {
		mCurrentItem = Math.max(0, Math.min(index, mItems.size() - 1));
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize(mRowHeight * 2, widthMeasureSpec);
		int h = resolveSize(mRowHeight * 3, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		for (int i = -1; i <= 1; i++) {
			int index = mCurrentItem + i;
			if (index < 0 || index >= mItems.size()) {
				continue;
			}
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(mItems.get(index), cx, cy + i * mRowHeight - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int steps = (int) ((mLastY - event.getY()) / mRowHeight);
			if (steps != 0) {
				setCurrentItem(mCurrentItem + steps);
				mLastY -= steps * mRowHeight;
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
