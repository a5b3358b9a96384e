// Stand-in for AndBase's AbFragment (com.ab.fragment): content view with a load view and a refresh view over it.
package com.ab.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbFragment extends Fragment {

	/** 加载数据的监听. */
	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	private AbFragmentOnLoadListener mOnLoadListener = null;
	private View mContentView = null;
	private LinearLayout mLoadView = null;
	private ImageView mLoadImage = null;
	private TextView mLoadText = null;
	private LinearLayout mRefreshView = null;
	private ImageView mRefreshImage = null;
	private TextView mRefreshText = null;

	private int loadDrawable = 0;
	private String loadMessage = "正在加载...";
	private int refreshDrawable = 0;
	private String refreshMessage = "加载失败，点击重试";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setResource();
		Context context = getActivity();
		FrameLayout root = new FrameLayout(context);
		mContentView = onCreateContentView(inflater, container, savedInstanceState);
		if (mContentView != null) {
			root.addView(mContentView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		mLoadView = newStateView(context);
		mLoadImage = (ImageView) mLoadView.getChildAt(0);
		mLoadText = (TextView) mLoadView.getChildAt(1);
		root.addView(mLoadView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mRefreshView = newStateView(context);
		mRefreshImage = (ImageView) mRefreshView.getChildAt(0);
		mRefreshText = (TextView) mRefreshView.getChildAt(1);
		mRefreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadView();
				if (mOnLoadListener != null) {
					mOnLoadListener.onLoad();
				}
			}
		});
		root.addView(mRefreshView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		applyResource();

		// 没有加载监听的直接显示内容
		if (mOnLoadListener != null) {
			showLoadView();
		} else {
			showContentView();
		}
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mOnLoadListener != null && mLoadView != null) {
			mOnLoadListener.onLoad();
		}
	}

	/** 子类返回内容视图. */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** 子类在这里设置加载和刷新的图片与文字. */
	public void setResource() {
	}

	public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
		mOnLoadListener = listener;
	}

	public void setLoadDrawable(int drawableRes) {
		loadDrawable = drawableRes;
		applyResource();
	}

	public void setLoadMessage(String message) {
		loadMessage = message;
		applyResource();
	}

	public void setRefreshDrawable(int drawableRes) {
		refreshDrawable = drawableRes;
		applyResource();
	}

	public void setRefreshMessage(String message) {
		refreshMessage = message;
		applyResource();
	}

	public void showLoadView() {
		show(mLoadView);
	}

	public void showContentView() {
		show(mContentView);
	}

	public void showRefreshView() {
		show(mRefreshView);
	}

	private void show(View shown) {
		for (View v : new View[] { mContentView, mLoadView, mRefreshView }) {
			if (v != null) {
				v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
			}
		}
		if (shown == mLoadView && mLoadImage != null) {
			Drawable d = mLoadImage.getDrawable();
			if (d instanceof Animatable) {
				((Animatable) d).start();
			}
		}
	}

	private void applyResource() {
		if (mLoadView == null) {
			return;
		}
		if (loadDrawable != 0) {
			mLoadImage.setImageResource(loadDrawable);
		}
		mLoadText.setText(loadMessage);
		if (refreshDrawable != 0) {
			mRefreshImage.setImageResource(refreshDrawable);
		}
		mRefreshText.setText(refreshMessage);
	}

	private static LinearLayout newStateView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ImageView(context));
		TextView text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setGravity(Gravity.CENTER);
		layout.addView(text);
		return layout;
	}
}
