// Stand-in for AndBase's AbSlidingPlayView (com.ab.view.sliding): pages shown one at a time, auto-play on a timer, page dots.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pages are stacked in a FrameLayout and only their visibility changes, so touch cannot swipe
 * between them and there is no slide animation; AndBase's AbSlidingPlayView pages through a
 * ViewPager, which the user can swipe. Here only the five-second timer started by startPlay
 * changes the page.
 */
public class AbSlidingPlayView extends FrameLayout {

	/** 自动播放的间隔（毫秒）. */
	private static final long PLAY_DELAY = 5000;

	private FrameLayout mPager;
	private LinearLayout mNavLayout;
	private int mCurrentItem = 0;
	private boolean mPlaying = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mPlayRunnable = new Runnable() {
		@Override
		public void run() {
			int count = mPager.getChildCount();
			if (count > 1) {
				showPage((mCurrentItem + 1) % count);
			}
			mHandler.postDelayed(this, PLAY_DELAY);
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new FrameLayout(context);
		super.addView(mPager, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mNavLayout = new LinearLayout(context);
		mNavLayout.setOrientation(LinearLayout.HORIZONTAL);
		int pad = dp(6);
		mNavLayout.setPadding(pad, pad, pad, pad);
		super.addView(mNavLayout, -1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	/** 加一页. */
	@Override
	public void addView(View page) {
		mPager.addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		View dot = new View(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
		lp.setMargins(dp(3), 0, dp(3), 0);
		mNavLayout.addView(dot, lp);
		showPage(mCurrentItem);
	}

	/** 页码点的水平位置，如 Gravity.RIGHT. */
	public void setNavHorizontalGravity(int gravity) {
		LayoutParams lp = (LayoutParams) mNavLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | gravity;
		mNavLayout.setLayoutParams(lp);
	}

	public void startPlay() {
		if (!mPlaying) {
			mPlaying = true;
			mHandler.postDelayed(mPlayRunnable, PLAY_DELAY);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlaying) {
			mHandler.removeCallbacks(mPlayRunnable);
			mHandler.postDelayed(mPlayRunnable, PLAY_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeCallbacks(mPlayRunnable);
		super.onDetachedFromWindow();
	}

	private void showPage(int index) {
		mCurrentItem = index;
		for (int i = 0; i < mPager.getChildCount(); i++) {
			mPager.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == index ? Color.WHITE : Color.GRAY);
			mNavLayout.getChildAt(i).setBackground(d);
		}
	}

	private int dp(int v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}
}
