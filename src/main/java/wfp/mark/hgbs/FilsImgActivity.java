/*
 * Lists the image files attached to one bill and opens a tapped image in ShowImg. Init needs a
 * logged-in user in MyApplication; otherwise it starts LoginActivity and finishes before any view
 * is bound. It reads billno and a display name from the starting Intent and sets up the title bar
 * and pull-to-refresh list. It then calls refreshTask, which GETs the file list for billno and
 * refills mList in place. A header pull repeats that request, and a footer pull only closes its
 * indicator.
 */
package wfp.mark.hgbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.FilesImgsListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.FilesImg;
import wfp.mark.pojo.User;

/**
 * 功能：查看影像.
 */
public class FilsImgActivity extends AbActivity {
	
	private Activity activity;
	public AbTitleBar mAbTitleBar;
	//网络操作工具类
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private ArrayList<FilesImg> mList = null;
	
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private FilesImgsListAdapter myListViewAdapter = null;
	private MyApplication application;
	/**
	 * Set once in Init from the "billno" extra and reused by every refresh; if the caller omits
	 * the extra it stays null.
	 */
	private String billno;
	//用户信息对象
	private User mUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		this.setAbContentView(R.layout.cxzs);
		// Kept so the anonymous listeners can use the activity as their Context.
		activity = this;
		//初始化控件
		Init();
	}
	
	/**
     * 描述：初始化控件.
     */
    public void Init() {
		//获取application对象
		application = (MyApplication) this.getApplication();
		//获取用户信息，未登录时转到登录页
	    if(application.mUser == null) {
	    	// Without a user the rest of Init is skipped, so no views, listeners or request are
	    	// set up on an activity that is finishing.
	    	Intent intent = new Intent(activity,LoginActivity.class);
	    	startActivity(intent);
	    	finish();
	    	return;
	    }else{
	    	mUser = application.mUser;
	    }
		AbToastUtil.showToast(activity, mUser.getUser_role());
		//接收页面传过来的值
		Intent intent = this.getIntent();
		billno = intent.getStringExtra("billno");
		//实例化标题栏
		mAbTitleBar = this.getTitleBar();
		// Java string concatenation turns a missing "name" extra into the text "null" in the
		// title.
		mAbTitleBar.setTitleText(intent.getStringExtra("name")+"文件内容");
		// 设置向上的箭头（即返回图标）
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		//设置标题栏背景
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		//标题文字的外边距
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		//设置底部线背景
		mAbTitleBar.setLogoLine(R.drawable.line);
		//标题栏右侧按钮
		initTitleRightLayout();
		//实例化对象
		mAbHttpUtil = AbHttpUtil.getInstance(activity);
		//下拉刷新视图绑定
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		//列表视图绑定
		mListView = (ListView) findViewById(R.id.mListView);
		//设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				refreshTask();
			}
		});
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				loadMoreTask();
			}
		});
		
		//设置列表样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		// The adapter holds this list object, so refreshTask clears and refills it instead of
		// replacing it.
		mList = new ArrayList<FilesImg>();
		myListViewAdapter = new FilesImgsListAdapter(this, mList);
		mListView.setAdapter(myListViewAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the tapped item's img string is passed on to ShowImg, under the key "img".
				FilesImg mFilesImg = (FilesImg) myListViewAdapter.getItem(position);
				Intent intent = new Intent(activity,ShowImg.class);
				Bundle bundle = new Bundle();
				bundle.putString("img", mFilesImg.getImg());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		// The first load runs at the very end of Init, after mList, the adapter and the pull view
		// exist, because the request callbacks use all three.
		refreshTask();
    }
    
    /**
     * 描述：标题栏右侧按钮（暂无）.
     */
    private void initTitleRightLayout() {
    }
	
	/**
	 * 描述：加载更多任务.
	 */
	private void loadMoreTask() {
		// No paging here; the footer load is simply ended so its indicator does not stay visible.
		mAbPullToRefreshView.onFooterLoadFinish();
	}
	
    /**
	 * 描述：刷新任务.
	 */
	public void refreshTask() {
		params = new AbRequestParams();
	    params.put("billno", billno);
		mAbHttpUtil.get("http://login.company.example/api/GetFileImgs",params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// The progress dialog opened here is removed in onFinish.
				AbDialogUtil.showProgressDialog(activity, 0, "正在查询...请稍候");
			}
			
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(activity);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the current rows stay, and the header indicator is stopped so the
				// user can pull again.
				AbToastUtil.showToast(activity, "查询失败");
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, String content) {
				// Cleared before parsing, so a null parse result leaves an empty list rather than
				// stale rows.
				mList.clear();
				List<FilesImg> filesImgList = (List<FilesImg>) AbJsonUtil.fromJson(content, new TypeToken<List<FilesImg>>() {});
				//获取数据返回，更新列表
				if(filesImgList != null)
					mList.addAll(filesImgList);
				myListViewAdapter.notifyDataSetChanged();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
}
