// Stand-in for AndBase's AbPullToRefreshView (com.ab.view.pullview): header above, the XML list, footer below; pull down refreshes, pull up loads more.
package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private AbListViewHeader mHeaderView;
	private AbListViewFooter mFooterView;
	private AdapterView<?> mAdapterView = null;
	private OnHeaderRefreshListener mOnHeaderRefreshListener = null;
	private OnFooterLoadListener mOnFooterLoadListener = null;
	private boolean mHeaderRefreshing = false;
	private boolean mFooterLoading = false;
	private int mPullState = PULL_NONE;
	private float mDownY;
	private final int mTouchSlop;
	/** 拖动超过这个距离（像素）松开才刷新/加载. */
	private final int mThreshold;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderView = new AbListViewHeader(context);
		mHeaderView.setVisibility(GONE);
		mFooterView = new AbListViewFooter(context);
		mFooterView.setVisibility(GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
				break;
			}
		}
		addView(mHeaderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	public AbListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public AbListViewFooter getFooterView() {
		return mFooterView;
	}

	/** 开始下拉刷新并通知监听. */
	public void headerRefreshing() {
		mHeaderRefreshing = true;
		mHeaderView.showProgress("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	/** 开始加载更多并通知监听. */
	public void footerLoading() {
		mFooterLoading = true;
		mFooterView.showProgress("正在加载...");
		if (mOnFooterLoadListener != null) {
			mOnFooterLoadListener.onFooterLoad(this);
		}
	}

	public void onHeaderRefreshFinish() {
		mHeaderRefreshing = false;
		mHeaderView.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		mFooterLoading = false;
		mFooterView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			return startPull(ev.getY() - mDownY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE) {
				startPull(dy);
			}
			if (mPullState == PULL_DOWN) {
				mHeaderView.showTips(dy > mThreshold ? "松开刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				mFooterView.showTips(-dy > mThreshold ? "松开加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int state = mPullState;
			mPullState = PULL_NONE;
			boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (state == PULL_DOWN) {
				if (release && dy > mThreshold) {
					headerRefreshing();
				} else {
					mHeaderView.setVisibility(GONE);
				}
			} else if (state == PULL_UP) {
				if (release && -dy > mThreshold) {
					footerLoading();
				} else {
					mFooterView.setVisibility(GONE);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** 按拖动方向和列表位置决定是否开始拖动. */
	private boolean startPull(float dy) {
		if (mHeaderRefreshing || mFooterLoading) {
			return false;
		}
		if (dy > mTouchSlop && isListAtTop()) {
			mPullState = PULL_DOWN;
		} else if (dy < -mTouchSlop && isListAtBottom()) {
			mPullState = PULL_UP;
		}
		return mPullState != PULL_NONE;
	}

	private boolean isListAtTop() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View first = mAdapterView.getChildAt(0);
		return mAdapterView.getFirstVisiblePosition() == 0 && first.getTop() >= mAdapterView.getPaddingTop();
	}

	private boolean isListAtBottom() {
		if (mAdapterView == null || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight() - mAdapterView.getPaddingBottom();
	}
}
