// Stand-in for AndBase's AbActivity (com.ab.activity): an Activity with its own title bar above the content.
package com.ab.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends Activity {

	protected Application abApplication = null;
	protected LayoutInflater mInflater = null;
	private AbTitleBar mAbTitleBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		abApplication = getApplication();
		mInflater = LayoutInflater.from(this);
	}

	/** 标题栏在上，布局在下. */
	public void setAbContentView(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(getTitleBar(), new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		FrameLayout content = new FrameLayout(this);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		mInflater.inflate(layoutResID, content);
		setContentView(root);
	}

	public AbTitleBar getTitleBar() {
		if (mAbTitleBar == null) {
			mAbTitleBar = new AbTitleBar(this);
		}
		return mAbTitleBar;
	}
}
