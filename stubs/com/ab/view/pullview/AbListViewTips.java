// Stand-in for the common part of AndBase's pull-to-refresh header and footer (com.ab.view.pullview): progress bar and a tip text.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class AbListViewTips extends LinearLayout {

	protected ProgressBar mProgressBar;
	private TextView mTipsText;

	AbListViewTips(Context context) {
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
