/*
 * Builds the home screen: the same five-image slideshow plus seven tappable tiles. The first three
 * tiles each run the application's CheckLogin, then stamp a type (1, 2 or 3) on one Order created
 * per view, publish it as application.mOrder and open the map or Jcbc screen; JcbcActivity picks
 * that order up in Init. The other four tiles open their screens directly, with no login check and
 * without touching the order.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.fragment.AbFragment;
import com.ab.view.sliding.AbSlidingPlayView;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.Order;

public class HomeFragment extends AbFragment {

	private AbSlidingPlayView mSlidingPlayView = null;
	private LayoutInflater mInflater = null;
	private LinearLayout LyBcLayout = null;
	private LinearLayout JcBcLayout = null;
	private LinearLayout CyBcLayout = null;
	private LinearLayout QczlLayout = null;
	private LinearLayout JcspLayout = null;
	private LinearLayout DjLayout = null;
	private LinearLayout TxlLayout = null;
	private MyApplication application;
	/**
	 * One Order per onCreateView is shared by the three order tiles, so a second tap reuses the
	 * same object with only its type overwritten; fields that JcbcActivity set on it through
	 * application.mOrder stay on it.
	 */
	private Order mOrder = null;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home, null);
		mSlidingPlayView = (AbSlidingPlayView) view
				.findViewById(R.id.mAbSlidingPlayView);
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
		mSlidingPlayView.addView(mPlayView);
		mSlidingPlayView.addView(mPlayView1);
		mSlidingPlayView.addView(mPlayView2);
		mSlidingPlayView.addView(mPlayView3);
		mSlidingPlayView.addView(mPlayView4);
		mSlidingPlayView.startPlay();
		
		// The listeners read application and mOrder only at click time, so both must be assigned
		// here before any tile can be tapped.
		application = (MyApplication) getActivity().getApplication();
		mOrder=new Order();
		LyBcLayout = (LinearLayout) view.findViewById(R.id.ll_lybc);
		LyBcLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// When CheckLogin returns false this listener does nothing further.
				if(application.CheckLogin(getActivity()))
				{
					// Types 1 and 3 both open BaseMapActivity and differ only in this value.
					mOrder.setType(1);
					// The order is published before startActivity so the next screen can find it
					// on the application.
					application.mOrder=mOrder;
					Intent intent = new Intent(getActivity(),BaseMapActivity.class);
					startActivity(intent);
				}
			}
		});
		
		JcBcLayout = (LinearLayout) view.findViewById(R.id.ll_Jcbc);
		JcBcLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				if(application.CheckLogin(getActivity()))
				{
					// Type 2 is the same value JcbcActivity sets again when its form is submitted.
					mOrder.setType(2);
					application.mOrder=mOrder;
					Intent intent = new Intent(getActivity(),JcbcActivity.class);
					startActivity(intent);
				}

			}
		});
		
		CyBcLayout = (LinearLayout) view.findViewById(R.id.ll_cybc);
		CyBcLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				if(application.CheckLogin(getActivity()))
				{
					mOrder.setType(3);
					application.mOrder=mOrder;
					Intent intent = new Intent(getActivity(),BaseMapActivity.class);
					startActivity(intent);
				}
			}
		});
		
		QczlLayout = (LinearLayout) view.findViewById(R.id.ll_qczl);
		QczlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// The qczl, jcsp and dj tiles all open TyjsActivity with no extras.
				Intent intent = new Intent(getActivity(),TyjsActivity.class);
				startActivity(intent);

			}
		});
		
		JcspLayout = (LinearLayout) view.findViewById(R.id.ll_jcsp);
		JcspLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),TyjsActivity.class);
				startActivity(intent);
			}
		});
		
		DjLayout = (LinearLayout) view.findViewById(R.id.ll_dj);
		DjLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(),TyjsActivity.class);
				startActivity(intent);
			}
		});
		
		TxlLayout = (LinearLayout) view.findViewById(R.id.ll_txl);
		TxlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// The address-book tile opens TxlActivity, also without a login check.
				Intent intent = new Intent(getActivity(),TxlActivity.class);
				startActivity(intent);
			}
		});	
		
		return view;
	}
	
	
	}
