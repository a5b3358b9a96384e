// Stand-in for AndBase's pull-to-refresh header (com.ab.view.pullview): progress bar and a tip text.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbListViewHeader extends LinearLayout {

	private ProgressBar mProgressBar;
	private TextView mTipsText;

	public AbListViewHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mProgressBar = new ProgressBar(context);
		mProgressBar.setIndeterminate(true);
		int size = (int) (30 * getResources().getDisplayMetrics().density);
		addView(mProgressBar, new LayoutParams(size, size));
		mTipsText = new TextView(context);
		mTipsText.setTextColor(Color.DKGRAY);
		mTipsText.setPadding(pad, 0, 0, 0);
		addView(mTipsText);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	/** 拖动中：只显示提示. */
	void showTips(String tips) {
		mProgressBar.setVisibility(GONE);
		mTipsText.setText(tips);
		setVisibility(VISIBLE);
	}

	/** 刷新中：进度条和提示. */
	void showProgress(String tips) {
		mProgressBar.setVisibility(VISIBLE);
		mTipsText.setText(tips);
		setVisibility(VISIBLE);
	}
}
