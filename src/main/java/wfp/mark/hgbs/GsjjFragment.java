/*
 * Builds a view whose only content is an automatically advancing slideshow of five images.
 * onCreateView inflates the gsjj layout, finds the sliding play view, fills five copies of the
 * slideshow item layout with one drawable each, adds them to the player, puts its indicator on the
 * right and starts playback before returning the root view.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.ab.view.sliding.AbSlidingPlayView;

import wfp.mark.R;

public class GsjjFragment extends AbFragment {
	AbSlidingPlayView mSlidingPlayView = null;
	LayoutInflater mInflater = null;
	public TextView textView;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent, which is why the InflateParams lint warning is suppressed,
		// means the layout parameters on the root of gsjj are not resolved against the container.
		View view = inflater.inflate(R.layout.gsjj, null);
		mSlidingPlayView = (AbSlidingPlayView) view
				.findViewById(R.id.mAbSlidingPlayView);
		// The item views come from an inflater built from the activity rather than the one passed
		// in; both inflate the same slideshow item layout.
		mInflater = LayoutInflater.from(getActivity());
		View mPlayView = mInflater.inflate(R.layout.layout_slideshow, null);
		((ImageView) mPlayView.findViewById(R.id.mPlayImage))
		.setBackgroundResource(R.drawable.pic1);
		
		View mPlayView1 = mInflater.inflate(R.layout.layout_slideshow, null);
		((ImageView) mPlayView1.findViewById(R.id.mPlayImage))
		.setBackgroundResource(R.drawable.pic2);
		
		View mPlayView2 = mInflater.inflate(R.layout.layout_slideshow, null);
		((ImageView) mPlayView2.findViewById(R.id.mPlayImage))
		.setBackgroundResource(R.drawable.pic3);
		
		View mPlayView3 = mInflater.inflate(R.layout.layout_slideshow, null);
		((ImageView)mPlayView3.findViewById(R.id.mPlayImage))
		.setBackgroundResource(R.drawable.pic4);
		
		View mPlayView4 = mInflater.inflate(R.layout.layout_slideshow, null);
		((ImageView) mPlayView4.findViewById(R.id.mPlayImage))
		.setBackgroundResource(R.drawable.pic5);
		
		mSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT);
		// Pages are added in order pic1 through pic5, and startPlay is called only after all five
		// are in place.
		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.addView(mPlayView1);
		mSlidingPlayView.addView(mPlayView2);
		mSlidingPlayView.addView(mPlayView3);
		mSlidingPlayView.addView(mPlayView4);
		mSlidingPlayView.startPlay();
		return view;
		}
}
