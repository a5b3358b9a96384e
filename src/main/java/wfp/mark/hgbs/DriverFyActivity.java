/*
 * Lists a driver's records for one year and lets the user change the year with a spinner. onCreate
 * fires two independent requests: a POST whose result fills the year spinner through BindAdapter,
 * and a GET for last year's records for the logged-in user's real name. Both request methods
 * append a method name to a fixed API base and parse the JSON body with Gson type tokens. The
 * params field is reassigned before each request. Selecting a spinner item issues another
 * GetDriverListByGet, which replaces the list adapter each time.
 */
package wfp.mark.hgbs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.DriverFyListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.Tools;
import wfp.mark.pojo.DriverCbCarFy;
import wfp.mark.pojo.SpinnerData;
import wfp.mark.pojo.User;

/**
 * 功能：按年份查询驾驶员数据列表.
 */
public class DriverFyActivity extends AbActivity {
	
	private MyApplication application;
	private ListView mListView = null;
	private DriverFyListAdapter driverListAdapter = null;
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private List<DriverCbCarFy> list = new ArrayList<DriverCbCarFy>();
    /**
     * Read from MyApplication in onCreate without a null check, so it must already be set; its
     * real name is sent with every list request.
     */
    private User mUser = null;
    private Spinner mYearSpinner;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局内容
		this.setAbContentView(R.layout.driverfy);
		//获取application对象
		application = (MyApplication) this.getApplication();
		//获取用户信息对象
		mUser = application.mUser;
		//网络操作工具类
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		//列表及相关视图实例化
		mListView = (ListView) this.findViewById(R.id.mListView);
		mYearSpinner = (Spinner)findViewById(R.id.tv_search_txt);
		// 载入年份列表时参数
        params = new AbRequestParams();
        params.put("type", "year");
		// 获取年份列表，默认选中上一年
        GetSpinnerDateByPost("GetCodeTextList", params, mYearSpinner, "text", String.valueOf(Tools.GetNowYear() - 1), true);
		// 根据年份获取列表
        params = new AbRequestParams();
        params.put("year", String.valueOf(Tools.GetNowYear() - 1));
        params.put("drivername", mUser.getUser_truename());
        // Runs alongside the spinner load; when the spinner later applies its selection,
        // onItemSelected may request a year again.
        GetDriverListByGet("GetCbCarFy",params);
	}
    
    /**
     * 描述：通过http的post方式获取spinner的数据
     */
    public void GetSpinnerDateByPost(final String menth,AbRequestParams params,
    		final Spinner spinner,final String type,final String defaultvalue,final Boolean enabled) {
    	// menth names the API method appended to the base path; the body must be a JSON array of
    	// SpinnerData, and the spinner is filled only on success while failure just shows a toast.
    	this.mAbHttpUtil.post("http://login.company.example/api/" + menth,params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(int statusCode, String content) {
						List<SpinnerData> list = (List<SpinnerData>) AbJsonUtil.fromJson(content, new TypeToken<List<SpinnerData>>() {
                        });
                        BindAdapter(list,spinner,type,defaultvalue,enabled);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(DriverFyActivity.this, "查询失败");
					}

				});
    }
    
    /**
     * 描述：绑定spinner的adapter
     */
    public void BindAdapter(List<SpinnerData> list, final Spinner spinner,final String valuetype,
    	final String defaultvalue,final Boolean enabled){
		// ArrayAdapter renders each SpinnerData through its toString, using one layout for the
		// closed spinner and another for the drop-down rows.
		ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(
		     this, R.layout.spinner_list_item, list);
		adapter.setDropDownViewResource(R.layout.style_spinner_item);
		spinner.setAdapter(adapter);
		// The listener is attached before setSelection below, so applying the default selection
		// can also trigger a list request.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 根据选定的年份获取列表
		        params = new AbRequestParams();
		        // The year comes from the selected item's text, not its value, which matches the
		        // "text" default used in onCreate.
		        params.put("year",((SpinnerData) spinner.getSelectedItem()).getText());
		        params.put("drivername", mUser.getUser_truename());
		        GetDriverListByGet("GetCbCarFy",params);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner.setVisibility(View.VISIBLE);
		if(defaultvalue != "") {
			// valuetype chooses how defaultvalue is matched. "index" parses it as a position,
			// while "text" and "value" select the first item whose text or value equals it. An
			// unknown type or no match leaves the spinner's own initial selection.
			switch(valuetype) {
			case "index":
				// Integer.valueOf throws NumberFormatException if defaultvalue is not numeric in
				// "index" mode.
				spinner.setSelection(Integer.valueOf(defaultvalue));
				break;
			case "text":
				for (int i = 0; i < list.size(); i++) {
					   String name = list.get(i).getText().toString();
					   if (name.equals(defaultvalue)) {
						   spinner.setSelection(i);
						   break;
					   }
				}
				break;
			case "value":
				for (int i = 0; i < list.size(); i++) {
					   String name = list.get(i).getValue().toString();
					   if (name.equals(defaultvalue)) {
						   spinner.setSelection(i);
						   break;
					   }
				}
				break;
			}
		}
		// Only switches clicks off when enabled is false; true leaves clickability as it was.
		if(!enabled) {spinner.setClickable(enabled);}
    }
    
    /**
     * 描述：通过http的get方式获取驾驶员数据列表
     */
    public void GetDriverListByGet(final String menth, AbRequestParams params){
    	this.mAbHttpUtil.get("http://login.company.example/api/" + menth,params, 
        		new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(int statusCode, String content) {
                    	// list is reassigned and a new adapter is built for each response, so
                    	// every year choice fully replaces the rows shown.
                    	list = (List<DriverCbCarFy>) AbJsonUtil.fromJson(content, new TypeToken<List<DriverCbCarFy>>() {});
                    	driverListAdapter = new DriverFyListAdapter(DriverFyActivity.this, list);
                        mListView.setAdapter(driverListAdapter);
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                    	AbToastUtil.showToast(DriverFyActivity.this, "查询失败");
                    }
                });
    }
}
