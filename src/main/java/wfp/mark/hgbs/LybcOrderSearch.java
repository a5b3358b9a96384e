/*
 * Shows a paged list of orders matching a SearchModel passed in the launching Intent under
 * "search". Pull-down calls refreshTask, which resets to page 1 and replaces the list; pull-up
 * calls loadMoreTask, which requests the next page and appends it. page and mIsEnd are shared by
 * both: loadMoreTask advances page before sending and rolls it back when the response is empty or
 * fails. Tapping a row opens OrderDetailActivity with that OrderModel under "order", and onResume
 * refreshes again, so the list reloads after creation and on every return to the screen.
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
import wfp.mark.adapter.OrderListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.OrderModel;
import wfp.mark.pojo.SearchModel;

public class LybcOrderSearch extends AbActivity {
	 
	public AbTitleBar mAbTitleBar;
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	/**
	 * Same list instance the adapter holds, so it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<OrderModel> mList = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
    private MyApplication application;
    private OrderListAdapter myListViewAdapter = null;
    private  SearchModel mSearchModel=null;
    /**
     * Last page number requested; only moved forward by loadMoreTask and reset to 1 by
     * refreshTask.
     */
    private int page=1;
    /**
     * Set when a page returns fewer rows than requested or nothing; read only to pick
     * loadMoreTask's finish toast.
     */
    private boolean mIsEnd=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.cxzs);
		Init();

	}
	

	
	/**
	 * 描述：初始化右上角按钮.
	 */
	private void initTitleRightLayout() {
	}
	

	/**
	 * 初始化控件
	 */
	public void Init() {
		application=(MyApplication) getApplication();
		// Without a logged-in user the login screen is started, but Init still goes on setting up
		// this screen.
		if (application.mUser==null) {
            Intent intent = new Intent(LybcOrderSearch.this,LoginActivity.class); 
            LybcOrderSearch.this.startActivity(intent);
           
		 }
		//获取TitleBar对象
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_search_list);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		initTitleRightLayout();
		//初始化
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

		mListView = (ListView)findViewById(R.id.mListView);

		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(
					AbPullToRefreshView view) {
				refreshTask();
			}
		});

		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
					@Override
					public void onFooterLoad(
							AbPullToRefreshView view) {
						loadMoreTask();
					}
				});
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	
		
		mList = new ArrayList<OrderModel>();
		myListViewAdapter = new OrderListAdapter(this, mList);
		//设置适配器
		mListView.setAdapter(myListViewAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ShowToast")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				 OrderModel mOrderModel=(OrderModel) myListViewAdapter.getItem(position);
			     Intent intent=new Intent(LybcOrderSearch.this, OrderDetailActivity.class); 
			     Bundle b = new Bundle(); 
		         b.putSerializable("order", mOrderModel); 
		         intent.putExtras(b);
		         startActivity(intent);
				 					
			}
			
		});
	    // The search criteria must be in the Intent; page starts from the model, but refreshTask
	    // resets it to 1 before any request.
	    mSearchModel=(SearchModel) getIntent().getSerializableExtra("search");
	    page=mSearchModel.getPage();	    
        
        // Because onResume runs right after onCreate and also calls refreshTask, a first launch
        // sends two page-1 requests.
        refreshTask();
	   

	
	}


   /**
    * Resets mIsEnd and page, sends the search criteria as query parameters, and on success clears
    * and refills the list; a null parse leaves it empty. Both success and failure end the header
    * refresh animation, and onFinish removes any progress dialog.
    */
   public void refreshTask(){
	    mIsEnd=false;
		page = 1;
		params = new AbRequestParams();
		params.put("rows", String.valueOf(mSearchModel.getRows()));
		params.put("page", String.valueOf(page));
		params.put("compno", mSearchModel.getCompno());
		params.put("carno", mSearchModel.getCarno());
		params.put("approvestate", mSearchModel.getApprovestate());
		params.put("sdate", mSearchModel.getSdate());
		params.put("type", mSearchModel.getType());
		mAbHttpUtil.get("http://service.example/api/GetList", params, new AbStringHttpResponseListener() {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
						mList.clear();
		
						List<OrderModel> ordersList=(List<OrderModel>) AbJsonUtil.fromJson(content,	new TypeToken<List<OrderModel>>(){});
			
						if (ordersList!=null) {
							mList.addAll(ordersList);
						}
						myListViewAdapter.notifyDataSetChanged();
						
						mAbPullToRefreshView.onHeaderRefreshFinish();

						
					
				
			}
			
			@Override
			public void onStart() {
			
			}
			
			@Override
			public void onFinish() {
			

				AbDialogUtil.removeDialog(LybcOrderSearch.this);
			}
			
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			
				AbToastUtil.showToast(LybcOrderSearch.this, "查询失败");
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
	
	    });
      

   }
   
	/**
	 * Pre-increments page, so from page 1 it requests page 2. A non-empty page is appended, and
	 * fewer items than rows marks the end; with rows 10, a page of 4 is appended and ends the
	 * list. An empty or null page, or a failure, rolls page back so the next pull asks for the
	 * same page again.
	 */
	public void loadMoreTask(){
			
			params= new AbRequestParams();
			params.put("rows", String.valueOf(mSearchModel.getRows()));
			params.put("page", String.valueOf(++page));
			params.put("compno", mSearchModel.getCompno());
			params.put("carno", mSearchModel.getCarno());
			params.put("approvestate", String.valueOf(mSearchModel.getApprovestate()));
			params.put("sdate", mSearchModel.getSdate());
			params.put("type", mSearchModel.getType());
			mAbHttpUtil.get("http://service.example/api/GetList", params,  new AbStringHttpResponseListener() {  
				//请求是否失败
				boolean failed = false;
				// 获取数据成功会调用这里    	
				@Override
				public void onSuccess(int statusCode, String content) {
				     
			    	List<OrderModel> ordersList=(List<OrderModel>) AbJsonUtil.fromJson(content,	new TypeToken<List<OrderModel>>(){});
			    
				if (ordersList!=null && ordersList.size()>0) {
				      	mList.addAll(ordersList);
			 			myListViewAdapter.notifyDataSetChanged();
			 			if (ordersList.size()<mSearchModel.getRows()) {
							mIsEnd=true;
						}
			 			
			    }else {
		    		page=page-1;   
		    		mIsEnd=true;
				}
						        							     
					}
		    
				
				@Override
				public void onStart() {
					AbDialogUtil.showProgressDialog(LybcOrderSearch.this, 0, "正在查询...请稍候");
				
				}
				
				@Override
				public void onFinish() {
				    // onFinish runs after either outcome, so the toast is chosen here: failure
				    // first, then end of list, otherwise success; it then dismisses the dialog
				    // shown in onStart and ends the footer animation.
				    if (failed) {
					     AbToastUtil.showToast(LybcOrderSearch.this, "加载失败");
					}else if (mIsEnd) {
					     AbToastUtil.showToast(LybcOrderSearch.this, "已经到底了");
					}else{
						  AbToastUtil.showToast(LybcOrderSearch.this, "加载成功");
					}
					AbDialogUtil.removeDialog(LybcOrderSearch.this);
					mAbPullToRefreshView.onFooterLoadFinish();
					
				
				}
				
				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
			
					
					failed=true;
					page=page-1;
				}
		
          });
	}

      
	

	 /**
	  * Reloads page 1 each time the screen comes back, such as after viewing an order's details,
	  * replacing any pages loaded by pull-up.
	  */
	 @Override
	  protected void onResume() {
	        super.onResume();
	        
	          refreshTask();
	    }

	
}
