/*
 * Shows one image, named by the "img" extra, in an ImageControl. The bitmap comes from the shared
 * memory cache when present and is otherwise downloaded into the view by AbImageLoader.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.ab.cache.image.AbImageBaseCache;
import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;

import wfp.mark.R;
import wfp.mark.widget.ImageControl;

/*显示图片界面*/
public class ShowImg extends AbActivity {
	private ImageControl imgControl;
	private AbImageBaseCache memCache;
	private int desiredWidth;
	private int desiredHeight;
	private AbHttpUtil mAbHttpUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.fileimgs);
		memCache = AbImageBaseCache.getInstance();
		mAbHttpUtil= AbHttpUtil.getInstance(this);		
		Intent intent = getIntent();
		imgControl = (ImageControl)findViewById(R.id.iv_img);//获取到图片       
        Bitmap mSaveBitmap=null;
        if(imgControl.getDrawingCache()!=null)
        mSaveBitmap = Bitmap.createBitmap(imgControl.getDrawingCache());//拷贝图片
		String imageUrl="http://service.example/images/files/"+intent.getStringExtra("img");        
        // desiredWidth and desiredHeight are never set here, so the key uses their field defaults,
        // and a hit needs an entry cached under that same size pair.
        String  key = memCache.getCacheKey(imageUrl,desiredWidth,desiredHeight);
        Bitmap mBitmap=memCache.getBitmap(key);
		// Setting a possibly null bitmap first leaves the view empty until the download completes.
		imgControl.setImageBitmap(mBitmap);
		//缓存中没有时下载后显示
		if(mBitmap==null)
			AbImageLoader.getInstance(this).download(imgControl, imageUrl);

	}	
}
