/*
 * Shows a pull-to-refresh list of files fetched page by page from the GetFiles endpoint, and opens
 * DownActivity for the tapped entry. Init builds the title bar, binds FilesListAdapter to mList
 * and then calls refreshTask for the first page. A header pull calls refreshTask, which reloads
 * page 1 and replaces the list. A footer pull calls loadMoreTask, which appends the next page.
 * Both share page and mIsEnd, so the paging cursor and the end-of-data flag stay consistent across
 * the two kinds of request.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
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
import wfp.mark.adapter.FilesListAdapter;
import wfp.mark.download.DownActivity;
import wfp.mark.pojo.Files;

public class MsgActivity extends AbActivity {
	private  Activity activity;
	public AbTitleBar mAbTitleBar;
	
	//请求参数
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	
	//列表
	private List<Files> mList = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private FilesListAdapter myListViewAdapter = null;
	
	//页数
	private int page = 1;
	
	/**
	 * Set when a response is empty or holds fewer than 20 items, so loadMoreTask can stop without
	 * sending a request; only refreshTask clears it.
	 */
	private boolean mIsEnd = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.cxzs);
		activity = this;
		//初始化控件
		Init();
		
	}
	
	/**
	 * The adapter is bound to the same mList instance that the HTTP callbacks later clear and
	 * fill, so notifyDataSetChanged is enough to redraw; that binding has to exist before the
	 * closing refreshTask call.
	 */
	public void Init(){
		//标题栏
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.msg);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		initTitleRightLayout();
		
		//获取Http工具类
		mAbHttpUtil = AbHttpUtil.getInstance(activity);
		
		mAbPullToRefreshView =(AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
		mListView = (ListView)findViewById(R.id.mListView);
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
				MsgActivity.this.loadMoreTask();
			}
		});
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
				
		//实例化列表对象
		mList = new ArrayList<Files>();
		//实例化适配器
		myListViewAdapter = new FilesListAdapter(MsgActivity.this, mList);
		//绑定适配器
		mListView.setAdapter(myListViewAdapter);
				
		//设置item监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Passes only the bill number and the name to DownActivity, under the extra keys
				// "billno" and "name".
				Files mFiles = (Files)myListViewAdapter.getItem(position);
				Intent intent = new Intent(activity, DownActivity.class);
				Bundle bundle = new Bundle(); 
				bundle.putString("billno", mFiles.getBillNo());
				bundle.putString("name", mFiles.getName());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		//加载数据
		refreshTask();
	}
	
	private void initTitleRightLayout() {
		
	}
	
	
	/**
	 * 刷新任务
	 */
	public void refreshTask(){
		//设置结束标记
		mIsEnd = false;
		
		//页数
		page = 1;
    	
		// A refresh always asks for page 1, and onSuccess replaces the whole list rather than
		// appending to it.
		params = new AbRequestParams();
		params.put("page", String.valueOf(page));
    	mAbHttpUtil.get("http://login.portal.example/api/GetFiles", params, new AbStringHttpResponseListener() {
    		
			@Override
			public void onSuccess(int statusCode,String content) {
				// The old rows are cleared before the result is checked, so an empty response
				// leaves the list empty.
				mList.clear();
				List<Files> filesList = (List<Files>) AbJsonUtil.fromJson(content, new TypeToken<List<Files>>(){});
				if(filesList!=null && filesList.size()>0){
					mList.addAll(filesList);				
					// A short page marks the end: for example, 13 items means there is no page 2,
					// so later footer pulls only show a toast.
					if(filesList.size()<20){
						mIsEnd = true;
					}
				}else{
					page--;
					mIsEnd = true;
				}
				myListViewAdapter.notifyDataSetChanged();
				// Both onSuccess and onFailure finish the header refresh, so the spinner stops
				// whatever the outcome.
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(activity, 0, "正在查询...请稍候");
			}
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(activity);
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				AbToastUtil.showToast(activity, "查询失败");
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
    	});
	}
	
	/**
	 * 加载更多任务
	 */
	public void loadMoreTask(){
		// Once the end is reached, the footer is released at once and no request is made.
		if(mIsEnd){
			AbToastUtil.showToast(activity, "已经到底了");
			mAbPullToRefreshView.onFooterLoadFinish();
			return;
		}
		params = new AbRequestParams();
		// The page is advanced before the request. An empty result or a failure moves it back, so
		// the next pull asks for the same page again: from page 2, request 3, fail, and page
		// returns to 2.
		page++;
		params.put("page", String.valueOf(page));
		
		mAbHttpUtil.get("http://login.portal.example/api/GetFiles", params, new AbStringHttpResponseListener() {
			//请求是否失败
			boolean failed = false;
    		
    		@Override
			public void onSuccess(int statusCode,String content) {
				
				List<Files> filesList = (List<Files>) AbJsonUtil.fromJson(content, new TypeToken<List<Files>>(){});
				if(filesList!=null && filesList.size()>0){
					mList.addAll(filesList);				
					myListViewAdapter.notifyDataSetChanged();
					if(filesList.size()<20){
						mIsEnd = true;
					}
				}else{
					page--;
					mIsEnd = true;
				}
			}

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(activity, 0, "正在查询...请稍候");
			}
			@Override
			public void onFinish() {
				// Failure is checked before end-of-data, because a failed request leaves mIsEnd
				// unchanged and would otherwise be reported by its previous value.
				if(failed){
					AbToastUtil.showToast(activity, "加载失败");
				}
				else if(mIsEnd){
					AbToastUtil.showToast(activity, "已经到底了");
				}
				else{
					AbToastUtil.showToast(activity, "加载成功");
				}
				AbDialogUtil.removeDialog(activity);
				mAbPullToRefreshView.onFooterLoadFinish();
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				failed = true;
				page--;
			}
    	});
	}
}
