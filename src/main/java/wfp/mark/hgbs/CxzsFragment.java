/*
 * Shows a pull-to-refresh list of Article rows loaded through NetworkWeb.findLogList.
 * onCreateContentView builds the views and binds an adapter to the shared mList. It also registers
 * a load listener, so the base fragment's onLoad runs refreshTask. Pulling the header also runs
 * refreshTask, while pulling the footer only closes the footer. refreshTask refills mList in
 * place, so the adapter, which holds the same list object, shows the new rows after
 * notifyDataSetChanged. setResource supplies the loading and retry visuals that the base class and
 * showRefreshView display.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.fragment.AbFragment;
import com.ab.http.AbHttpListener;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.ArticleListAdapter;
import wfp.mark.pojo.Article;
import wfp.mark.web.NetworkWeb;

/**
 * 功能：查询展示示例.
 */
public class CxzsFragment extends AbFragment{
	
	private Activity mActivity = null;
	private List<Article> mList = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private ArticleListAdapter myListViewAdapter = null;

	@SuppressLint("InflateParams") @Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		// Inflated with a null parent, so the container's layout params are not applied; this view
		// is returned as the fragment's content.
		View mMainView= inflater.inflate(R.layout.cxzs, null);
		mAbPullToRefreshView = (AbPullToRefreshView) mMainView.findViewById(R.id.mPullRefreshView);
		mListView = (ListView) mMainView.findViewById(R.id.mListView);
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
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		// The adapter keeps this same list instance, so later updates must change mList in place
		// rather than reassign it.
		mList = new ArrayList<Article>();
		myListViewAdapter = new ArticleListAdapter(mActivity, mList);
		mListView.setAdapter(myListViewAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast") @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
        });
		// The base fragment's load callback runs the same refresh as a header pull.
		setAbFragmentOnLoadListener(new AbFragmentOnLoadListener(){
			@Override
			public void onLoad() {
				refreshTask();
			}
			
		});
		return mMainView;
	}
	
	@Override
	public void setResource() {
		// 设置无数据时的内容
		setLoadDrawable(R.drawable.progress_loading2);
		setLoadMessage("正在查询,请稍候");
		setRefreshDrawable(R.drawable.ic_refresh);
		setRefreshMessage("请求出错，请重试");
	}
	/**
	 * 描述：刷新.
	 */
	public void refreshTask(){
		AbRequestParams params = new AbRequestParams();
		params.put("id", "487011571793");
		NetworkWeb  web = NetworkWeb.newInstance(mActivity);
		web.findLogList(params,new AbHttpListener() {
			@Override
			public void onSuccess(@SuppressWarnings("rawtypes") List newList) {
				// Cleared first so a refresh replaces rows instead of appending; a null or empty
				// result leaves the list empty.
				mList.clear();
				if(newList != null && newList.size()>0) {
					mList.addAll(newList);
					newList.clear();
				}
				myListViewAdapter.notifyDataSetChanged();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				// The content view is shown three seconds after success, so the loading screen
				// from setResource stays up for that delay.
				new Handler().postDelayed(new Runnable(){    
					public void run() {   
						showContentView();   
					}    
				}, 3000);  
			}
			@Override
			public void onFailure(String content) {
				AbToastUtil.showToast(mActivity, content);
				// Switches to the refresh view configured in setResource, which carries the retry
				// message.
				showRefreshView();
			}
		});
	}
	
	/**
	 * 描述：加载更多任务.
	 */
	public void loadMoreTask(){
		// Only ends the footer animation; no further data is requested.
		mAbPullToRefreshView.onFooterLoadFinish();
	}
	
}
