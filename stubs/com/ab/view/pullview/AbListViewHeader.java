// Stand-in for AndBase's pull-to-refresh header (com.ab.view.pullview): progress bar and a tip text.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AbListViewHeader extends AbListViewTips {

	public AbListViewHeader(Context context) {
		super(context);
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}
}
