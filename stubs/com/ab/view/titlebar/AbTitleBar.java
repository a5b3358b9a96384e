// Stand-in for AndBase's AbTitleBar (com.ab.view.titlebar): logo (tap = finish), logo line, title text, right views.
package com.ab.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

	private ImageView logoView;
	private ImageView logoLineView;
	private TextView titleTextView;
	private LinearLayout rightLayout;

	public AbTitleBar(Context context) {
		this(context, null);
	}

	public AbTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));

		logoView = new ImageView(context);
		logoView.setVisibility(GONE);
		logoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		logoLineView = new ImageView(context);
		logoLineView.setVisibility(GONE);
		addView(logoLineView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		titleTextView = new TextView(context);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleTextView.setSingleLine(true);
		titleTextView.setGravity(Gravity.CENTER_VERTICAL);
		addView(titleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		rightLayout = new LinearLayout(context);
		rightLayout.setOrientation(HORIZONTAL);
		rightLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTitleText(int resId) {
		titleTextView.setText(resId);
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

	public void setLogo(int drawableRes) {
		logoView.setBackgroundResource(drawableRes);
		logoView.setVisibility(VISIBLE);
	}

	public void setLogoLine(int drawableRes) {
		logoLineView.setBackgroundResource(drawableRes);
		logoLineView.setVisibility(VISIBLE);
	}

	public void setTitleBarBackground(int res) {
		setBackgroundResource(res);
	}

	public void setTitleTextMargin(int left, int top, int right, int bottom) {
		LayoutParams lp = (LayoutParams) titleTextView.getLayoutParams();
		lp.setMargins(left, top, right, bottom);
		titleTextView.setLayoutParams(lp);
	}

	/** 在标题栏右边加一个视图. */
	public void addRightView(View v) {
		rightLayout.addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
