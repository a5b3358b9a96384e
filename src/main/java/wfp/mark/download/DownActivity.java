/*
 * Shows the files for one bill number in an expandable list with two groups, completed and
 * incomplete. onCreate sets up the title bar, and init builds the two group lists, the adapter and
 * the list view. It then requests the file image list for the intent's billno. onSuccess turns
 * each returned entry into a DownFile in mDownFileList. onFinish looks each one up by download URL
 * in the shared LiteOrm database and files it into a group with a state. finish releases the
 * adapter's thread.
 */
package wfp.mark.download;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.reflect.TypeToken;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.MyExpandableListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.FilesImg;

public class DownActivity extends AbActivity {

	private LiteOrm liteOrm = null;
	private MyApplication application = null;
	private ArrayList<DownFile> mCompleteFileList = null;
	private ArrayList<DownFile> mIncompleteFileList = null;
	/**
	 * Group index 0 holds completed files and index 1 holds incomplete ones, matching the order of
	 * the group titles passed to the adapter.
	 */
	private ArrayList<ArrayList<DownFile>> mGroupDownFileList = null;
	private MyExpandableListAdapter mExpandableListAdapter = null;
	private ExpandableListView mExpandListView = null;
	/**
	 * Filled by onSuccess and read by onFinish; it stays empty unless a successful response
	 * arrived first.
	 */
	private List<DownFile> mDownFileList = new ArrayList<DownFile>();
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.list_down);
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText(R.string.down_list);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		init();
    }
	private void init(){
		// The cast gives access to the application's shared liteOrm, which onFinish queries.
		application = (MyApplication) abApplication;
        liteOrm = application.liteOrm;
        mCompleteFileList = new ArrayList<DownFile>();
        mIncompleteFileList = new ArrayList<DownFile>();
        mGroupDownFileList = new ArrayList<ArrayList<DownFile>>();
        // The order of these adds fixes the group indices, so it must match mDownFileGroupTitle:
        // completed first, then incomplete.
        mGroupDownFileList.add(mCompleteFileList);
        mGroupDownFileList.add(mIncompleteFileList);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        //取得组标题
    	String[] mDownFileGroupTitle =new String[]{getResources().getString(R.string.download_complete_title),getResources().getString(R.string.undownLoad_title)};
    	mExpandableListAdapter = new MyExpandableListAdapter(this,application,mGroupDownFileList,mDownFileGroupTitle);
    	mExpandListView = (ExpandableListView)findViewById(R.id.mExpandableListView);
    	mExpandListView.setAdapter(mExpandableListAdapter);
    	mExpandListView.setGroupIndicator(null);//去掉Indicator,否则测出的位置就和设置的位置不一样靠左
    	//计算Group indicator的左右位置
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The indicator sits 40 to 25 pixels in from the right edge; for example, a width of 720
        // gives bounds of 680 to 695.
        mExpandListView.setIndicatorBounds(width-40, width-25); //IconView的左右边坐标
        mExpandListView.setChildIndicatorBounds(5, 53); //对应Child View的左右边边坐标

        // Runs last so that the adapter, list view and group lists exist before the response
        // callbacks use them.
        initDownFileList();
	}
	private void initDownFileList(){
		// Expects the launching intent to carry "billno" and "name" extras; getExtras returns null
		// when the intent has no extras at all.
		Bundle bundle = getIntent().getExtras();
		String billno = bundle.getString("billno");
		// Final so the anonymous listener can use it; it becomes both the name and the description
		// of every entry.
		final String name = bundle.getString("name");
		params = new AbRequestParams();
		params.put("billno",billno);
		mAbHttpUtil.get("http://login.company.example/api/GetFileImgs",params,new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				for (DownFile mDownFile: mDownFileList) {  
					DownFile mStoredDownFile = null;
					// The stored record is matched on its download URL, and only the first match
					// is used.
					ArrayList<DownFile> list = liteOrm.<DownFile>query(new QueryBuilder<DownFile>(DownFile.class).where("DownUrl=?", new String[]{mDownFile.getDownUrl()}));
		            if(list.size() >0){
		            	mStoredDownFile = list.get(0);
		            }
		    		if(mStoredDownFile != null){
		    			// Swaps in the stored record so its saved lengths and path are shown;
		    			// reassigning the loop variable leaves mDownFileList itself unchanged.
		    			mDownFile = mStoredDownFile;
		    			// A record is complete only when the downloaded bytes equal a nonzero
		    			// total: 500 of 500 gives state 1, while 0 of 0 or 200 of 500 gives state
		    			// 3.
		    			if(mDownFile.getDownLength() == mDownFile.getTotalLength() && mDownFile.getTotalLength() != 0){
		    				//已下载完成
		    				mDownFile.setState(1);
		    				mCompleteFileList.add(mDownFile);
		    				mExpandableListAdapter.notifyDataSetChanged();
		    			}else{
		    				//未下载完成
		    				mDownFile.setState(3);
		    				mIncompleteFileList.add(mDownFile);
		    				mExpandableListAdapter.notifyDataSetChanged();
		    			}
		        	}else{
		        		//未下载
		        		mDownFile.setState(0);
		        		mIncompleteFileList.add(mDownFile);
		        		mExpandableListAdapter.notifyDataSetChanged();
		        	}
		            //默认展开
		    		for(int i = 0; i < mExpandableListAdapter.getGroupCount(); i++){	
		    			mExpandListView.expandGroup(i);
		    		}
			    }
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The response body is parsed as a JSON array of FilesImg.
				List<FilesImg> filesImgList = (List<FilesImg>) AbJsonUtil.fromJson(content,new TypeToken<List<FilesImg>>() {});
				mDownFileList.clear();
				for (FilesImg filesImg : filesImgList){
					// The icon is the default picture's resource id as a string, and the URL is
					// the image file name appended to the images path. The suffix is the text
					// after the last dot, so "a.jpg" gives "jpg", and a name with no dot is kept
					// whole because lastIndexOf returns -1.
					mDownFileList.add(new DownFile(String.valueOf(R.drawable.default_pic),name,name,"",0,"http://login.company.example/images/files/"+filesImg.getImg(),"",0,0,filesImg.getImg().substring(filesImg.getImg().lastIndexOf(".")+1),0));
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
			
		});
	}
	@Override
    public void finish(){
    	super.finish();
    	// Releases the adapter's thread after the activity finishes.
    	mExpandableListAdapter.releaseThread();
    }
}
