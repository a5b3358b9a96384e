/*
 * Pages through orders for the logged-in user's company and opens OrderDetailActivity for a tapped
 * order. Init checks for a user, sets up the title bar and pull-to-refresh list, then calls
 * refreshTask. refreshTask resets page to 1 and clears mIsEnd, then replaces mList with the first
 * 20 rows. loadMoreTask increments page, appends the next 20 rows, and sets mIsEnd when a page
 * comes back short or empty. Both requests send the same filters apart from page, and page is
 * rolled back when a load fails or returns nothing.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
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
import wfp.mark.adapter.FkOrderListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.OrderModel;
import wfp.mark.pojo.SearchModel;
import wfp.mark.pojo.User;

/**
 * 功能：可操作的订单操作.
 */
public class FkOrder extends AbActivity {
	
	private MyApplication application;
	public AbTitleBar mAbTitleBar;
	//网络操作工具类
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private List<OrderModel> mList = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	private FkOrderListAdapter myListViewAdapter = null;
	private SearchModel mSearchModel = null;
	/**
	 * One-based number of the last page requested; refreshTask resets it to 1 and loadMoreTask
	 * increments it before sending.
	 */
	private int page = 1;
	/**
	 * Set when a page returns fewer than 20 rows or none; it is read only in loadMoreTask's
	 * onFinish to choose the toast.
	 */
	private boolean mIsEnd = false;
	//用户信息对象
	private User mUser = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		this.setAbContentView(R.layout.cxzs);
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
	    	// Redirects to login and returns, so no views, listeners or requests are created
	    	// without a user.
	    	Intent intent = new Intent(this,LoginActivity.class);
	    	startActivity(intent);
	    	finish();
	    	return;
	    }else{
	    	mUser = application.mUser;
	    }
		//实例化标题栏
		mAbTitleBar = this.getTitleBar();
		// 设置标题内容
		mAbTitleBar.setTitleText(R.string.order_search_list);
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
		mAbHttpUtil = AbHttpUtil.getInstance(this);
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
		mList = new ArrayList<OrderModel>();
		// The adapter wraps mList itself; both load methods change that list and then call
		// notifyDataSetChanged.
		myListViewAdapter = new FkOrderListAdapter(this, mList);
		mListView.setAdapter(myListViewAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast") @Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderModel mOrderModel = (OrderModel) myListViewAdapter.getItem(position);
				Intent intent = new Intent(FkOrder.this,OrderDetailActivity.class);
				Bundle bundle = new Bundle();
				// The whole OrderModel travels as a Serializable extra under "order", so it must
				// stay Serializable.
				bundle.putSerializable("order", mOrderModel);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		refreshTask();
    }
    
    /**
     * 描述：标题栏右侧按钮（暂无）.
     */
    private void initTitleRightLayout() {
    }
	
    /**
	 * 描述：刷新任务.
	 */
	public void refreshTask() {
		// Reset before the request so a later loadMoreTask continues from page 2 of the fresh
		// list.
		this.mIsEnd = false;
		this.page = 1;
		params = new AbRequestParams();
		// This page size of 20 must match the size check in loadMoreTask that detects the last
		// page.
		params.put("rows", "20");
		params.put("page", String.valueOf(this.page));
		params.put("compno", mUser.getUser_compno());//账套号
		params.put("approvestate", "-1");//审核状态
		params.put("type", String.valueOf(application.search_type));
		mAbHttpUtil.get("http://login.company.example/api/GetList",params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(FkOrder.this, 0, "正在查询...请稍候");
			}
			
			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(FkOrder.this);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				AbToastUtil.showToast(FkOrder.this, "查询失败");
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, String content) {
				// Clearing and then adding keeps the adapter's list object; a null parse result
				// leaves the list empty.
				FkOrder.this.mList.clear();
				List<OrderModel> ordersList = (List<OrderModel>) AbJsonUtil.fromJson(content, new TypeToken<List<OrderModel>>() {});
				//获取数据返回，更新列表
				if(ordersList != null) {
					FkOrder.this.mList.addAll(ordersList);
				}
				myListViewAdapter.notifyDataSetChanged();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		});
	}
	
	/**
	 * 描述：加载更多任务.
	 */
	public void loadMoreTask() {
		params = new AbRequestParams();
		params.put("rows", "20");
		// Pre-increment, so after a refresh (page 1) this asks for page 2; onFailure or an empty
		// result decrements it again so the next pull retries that page.
		params.put("page", String.valueOf(++this.page));
		params.put("compno", mUser.getUser_compno());//账套号
		params.put("approvestate", "-1");//审核状态
		params.put("type", String.valueOf(application.search_type));
		mAbHttpUtil.get("http://login.company.example/api/GetList",params, new AbStringHttpResponseListener() {
			//请求是否失败
			boolean failed = false;

			@Override
			public void onStart() {
				AbDialogUtil.showProgressDialog(FkOrder.this, 0, "正在查询...请稍候");
			}
			
			@Override
			public void onFinish() {
				// The toast checks failure first, then end of data, then success; for example a
				// page of 7 rows is appended and shows the end-of-list message.
				if(failed)
					AbToastUtil.showToast(FkOrder.this, "加载失败");
				else if(mIsEnd)
					AbToastUtil.showToast(FkOrder.this, "已经到底了");
				else
					AbToastUtil.showToast(FkOrder.this, "加载成功");
				AbDialogUtil.removeDialog(FkOrder.this);
				// Dialog removal and closing the footer happen here, not in onSuccess or
				// onFailure, so they share one cleanup point.
				mAbPullToRefreshView.onFooterLoadFinish();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				failed = true;
				page--;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, String content) {
				List<OrderModel> ordersList = (List<OrderModel>) AbJsonUtil.fromJson(content, new TypeToken<List<OrderModel>>() {});
				//获取数据返回，更新列表
				if(ordersList != null && ordersList.size() > 0) {
					FkOrder.this.mList.addAll(ordersList);
					myListViewAdapter.notifyDataSetChanged();
					// A full page of 20 keeps mIsEnd false, while 19 or fewer rows marks the end
					// of the data.
					if(ordersList.size() < 20) {
						mIsEnd = true;
					}
				}else{
					// An empty or unparseable page undoes the increment, so page keeps pointing at
					// the last page that had rows.
					page--;
					mIsEnd = true;
				}
			}
		});
	}
}
