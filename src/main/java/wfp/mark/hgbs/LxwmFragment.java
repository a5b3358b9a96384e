/*
 * Shows a contact page with an auto-scrolling slideshow of five pictures. The page layout is
 * inflated and its sliding view looked up, then five slides are built from the same slide layout,
 * each showing its own drawable. The slides are added in order pic1 to pic5, the navigation
 * indicator is aligned to the right, and playback starts before the view is returned.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.fragment.AbFragment;
import com.ab.view.sliding.AbSlidingPlayView;

import wfp.mark.R;

public class LxwmFragment extends AbFragment {

  AbSlidingPlayView mSlidingPlayView = null;

  LayoutInflater mInflater = null;

  @SuppressLint("InflateParams") @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // Inflated with no parent; the view is returned for the fragment system to attach.
    View view = inflater.inflate(R.layout.lxwm, null);

    //获取用于轮播的组件
    mSlidingPlayView = (AbSlidingPlayView) view.findViewById(R.id.mAbSlidingPlayView);

    mInflater = LayoutInflater.from(getActivity());

    //加载布局文件
    View mPlayView1 = mInflater.inflate(R.layout.layout_slideshow, null);
    // Each slide is a separate inflation, so each has its own ImageView to receive a picture.
    ImageView mPaly_img1 = (ImageView) mPlayView1.findViewById(R.id.mPlayImage);
    mPaly_img1.setBackgroundResource(R.drawable.pic1);

    //加载布局文件
    View mPlayView2 = mInflater.inflate(R.layout.layout_slideshow, null);
    ImageView mPaly_img2 = (ImageView) mPlayView2.findViewById(R.id.mPlayImage);
    mPaly_img2.setBackgroundResource(R.drawable.pic2);

    //加载布局文件
    View mPlayView3 = mInflater.inflate(R.layout.layout_slideshow, null);
    ImageView mPaly_img3 = (ImageView) mPlayView3.findViewById(R.id.mPlayImage);
    mPaly_img3.setBackgroundResource(R.drawable.pic3);

    //加载布局文件
    View mPlayView4 = mInflater.inflate(R.layout.layout_slideshow, null);
    ImageView mPaly_img4 = (ImageView) mPlayView4.findViewById(R.id.mPlayImage);
    mPaly_img4.setBackgroundResource(R.drawable.pic4);

    //加载布局文件
    View mPlayView5 = mInflater.inflate(R.layout.layout_slideshow, null);
    ImageView mPaly_img5 = (ImageView) mPlayView5.findViewById(R.id.mPlayImage);
    mPaly_img5.setBackgroundResource(R.drawable.pic5);

    //导航
    mSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT);

    //添加视图
    mSlidingPlayView.addView(mPlayView1);
    mSlidingPlayView.addView(mPlayView2);
    mSlidingPlayView.addView(mPlayView3);
    mSlidingPlayView.addView(mPlayView4);
    mSlidingPlayView.addView(mPlayView5);

    //开始滚动
    mSlidingPlayView.startPlay();
    return view;
  }
}
