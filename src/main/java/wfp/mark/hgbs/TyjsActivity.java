/*
 * Shows five fixed pictures as an auto-playing slideshow. Each page inflates the same slide layout
 * and sets one drawable as its image background; the pages are added in order and playback then
 * starts.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.view.sliding.AbSlidingPlayView;

import wfp.mark.R;

/**
 * Pages are inflated with a null parent before the sliding view adopts them, which this
 * suppression allows.
 */
@SuppressLint("InflateParams")
public class TyjsActivity extends AbActivity {
	
	 AbSlidingPlayView mSlidingPlayView = null;
	 LayoutInflater mInflater = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.lxwm);
		mSlidingPlayView = (AbSlidingPlayView)this.findViewById(R.id.mAbSlidingPlayView);
		 
		 //用于从布局文件获取View对象
		 mInflater = LayoutInflater.from(this);
		//获取布局实例View对象
		View	mPlayView = mInflater.inflate(R.layout.layout_slideshow, null);
		//布局中的控件
		ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
		//设置数据
		mPlayImage.setBackgroundResource(R.drawable.pic1);
		View	mPlayView1 = mInflater.inflate(R.layout.layout_slideshow, null);
		//布局中的控件
		ImageView mPlayImage1 = (ImageView)mPlayView1.findViewById(R.id.mPlayImage);
		//设置数据
		mPlayImage1.setBackgroundResource(R.drawable.pic2);
		View	mPlayView2 = mInflater.inflate(R.layout.layout_slideshow, null);
		//布局中的控件
		ImageView mPlayImage2 = (ImageView)mPlayView2.findViewById(R.id.mPlayImage);
		//设置数据
		mPlayImage2.setBackgroundResource(R.drawable.pic3);
		View	mPlayView3 = mInflater.inflate(R.layout.layout_slideshow, null);
		//布局中的控件
		ImageView mPlayImage3 = (ImageView)mPlayView3.findViewById(R.id.mPlayImage);
		//设置数据
		mPlayImage3.setBackgroundResource(R.drawable.pic4);
		
		View	mPlayView4 = mInflater.inflate(R.layout.layout_slideshow, null);
		//布局中的控件
		ImageView mPlayImage4 = (ImageView)mPlayView4.findViewById(R.id.mPlayImage);
		//设置数据
		mPlayImage4.setBackgroundResource(R.drawable.pic5);
			
		//设置圆点水平位置居右
		mSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT);
		
		//添加View
		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.addView(mPlayView1);
		mSlidingPlayView.addView(mPlayView2);
		mSlidingPlayView.addView(mPlayView3);
		mSlidingPlayView.addView(mPlayView4);
		
		//开始播放
		mSlidingPlayView.startPlay();
		
	}

}
