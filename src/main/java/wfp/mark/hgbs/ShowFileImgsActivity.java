/*
 * Builds a slideshow from the FilesImg list passed as the serializable extra "list". For each
 * entry it forms an image URL, looks the bitmap up in the shared memory cache, and inflates a
 * slide around it. On a cache miss the slide starts empty and AbImageLoader fills its ImageView
 * when the download finishes. Every slide is added to the AbSlidingPlayView.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.ab.cache.image.AbImageBaseCache;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.image.AbImageLoader;
import com.ab.view.sliding.AbSlidingPlayView;

import java.util.ArrayList;

import wfp.mark.R;
import wfp.mark.pojo.FilesImg;

public class ShowFileImgsActivity extends AbActivity {

	private AbImageBaseCache mAbImageBaseCache;
	private int desiredHeight;
	private int desiredWidth;
	private AbImageLoader mAbImageLoader;
	private Activity activity;

	private AbRequestParams params = null;
	private AbHttpUtil mAbHttpUtil = null;
	private AbSlidingPlayView mSlidingPlayView = null;
	/**
	 * Counts slides added; autoplay starts when it reaches 2, so a single image never auto-plays.
	 */
	private int i=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.showfileimgs);
		activity = this;

		mAbImageBaseCache = AbImageBaseCache.getInstance();
		mAbImageLoader = AbImageLoader.getInstance(activity);
		mSlidingPlayView=(AbSlidingPlayView) findViewById(R.id.mAbSlidingPlayView);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		ArrayList<FilesImg> list=(ArrayList<FilesImg>) getIntent().getSerializableExtra("list");
		for(FilesImg files:list){
			i++;
			//先从内存缓存中取图片
			String imageUrl="http://service.example/images/files/"+files.getImg();
			Bitmap mBitmap=GetCacheBitMap(imageUrl);
			View view;
			if(mBitmap==null){		
				view=SetPlayView(mBitmap);
				//下载图片，下载完显示在播放控件上
				mAbImageLoader.download((ImageView)view.findViewById(R.id.mPlayImage), imageUrl);
			}
			else{
				view=SetPlayView(mBitmap);
			}
			//添加到播放控件   
			if(view!=null){
				mSlidingPlayView.addView(view);
			}		
			if(i==2){
				mSlidingPlayView.startPlay();
			}
		}
	}
	/**
	 * The cache key depends on desiredWidth and desiredHeight, which nothing here assigns, so they
	 * keep their field defaults.
	 */
	public Bitmap GetCacheBitMap(String url){
		String key = mAbImageBaseCache.getCacheKey(url, desiredWidth,
				desiredHeight);
		Bitmap bitmap=mAbImageBaseCache.getBitmap(key);
		return bitmap;
	}
	@SuppressLint("InflateParams")
	public View SetPlayView(Bitmap mBitmap){
		// Inflates a fresh slide on each call; a null bitmap leaves the image empty until a
		// download fills it.
		View mPlayView = mInflater.inflate(R.layout.layout_slideshow, null);
		ImageView mPlayImage = (ImageView)mPlayView.findViewById(R.id.mPlayImage);
		mPlayImage.setImageBitmap(mBitmap);
		return mPlayView;
	}
}
