/*
 * Collects a rental order form (dates, day count, mileage, contact, destination, pickup point and
 * four server-filled dropdowns), validates it, writes the values into an Order kept on the
 * application object and then opens SelectCar. Init reuses the application's pending Order if
 * there is one, fills defaults from the logged-in user, attaches date watchers that recompute the
 * day count, and starts asynchronous requests that fill the spinners and fetch a bill number. The
 * button handler depends on those requests having finished: CheckForm refuses to go on until the
 * bill number and every spinner selection are present. All network callbacks write straight into
 * mOrder and the spinner views.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.Tools;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.SpinnerData;
import wfp.mark.pojo.User;
import wfp.mark.widget.EditTextForDate;

public class LybcActivity extends AbActivity {
	 
	public AbTitleBar mAbTitleBar;
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private Button mButton;
	private MyApplication application;
	/**
	 * Order being built; taken from application.mOrder when present so earlier values survive, and
	 * published back to application.mOrder before SelectCar is opened.
	 */
	private Order mOrder=null;
	private User mUser=null;
    /**
     * Start and end date fields; their watchers keep mDaysEditText equal to the date span plus
     * one.
     */
    private EditTextForDate sDateEditText,eDateEditText;
	private EditText mNameEditText,mPhoneEditText,mBzEditText,mGlsEditText,mDestEditText,mTjdEditText,mDaysEditText;
	private Spinner mCompNoSpinner,mQsdSpinner,mJsfsSpinner,mIshfSpinner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.from_lybc);
		Init();
		mButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Only proceeds when CheckForm passes, which guarantees non-empty mileage and
				 // days text and non-null spinner selections, so the casts and Integer.valueOf
				 // calls below see loaded data.
				 if (CheckForm()) {
					 // Company, payment kind and Hf store the item's value, while the pickup point
					 // on the next lines stores the item's displayed text.
					 mOrder.setCompno(((SpinnerData)mCompNoSpinner.getSelectedItem()).getValue());
					 mOrder.setCarunitsdate(sDateEditText.getText().toString());
					 mOrder.setCarunitedate(eDateEditText.getText().toString());
					 mOrder.setCarunitdays(Integer.valueOf(mDaysEditText.getText().toString()));
					 mOrder.setCarqsd(((SpinnerData)mQsdSpinner.getSelectedItem()).getText());
					 mOrder.setJsfs(((SpinnerData)mJsfsSpinner.getSelectedItem()).getValue());
					 mOrder.setIshf(((SpinnerData)mIshfSpinner.getSelectedItem()).getValue());
					 // The order company number is always set to the same fixed number, whatever
					 // company is selected.
					 mOrder.setOrdercompno("201406030004");
					 mOrder.setCardest(mDestEditText.getText().toString());
					 mOrder.setCartrip(mTjdEditText.getText().toString());
					 mOrder.setBz(mBzEditText.getText().toString());
					 mOrder.setCargls (Integer.valueOf(mGlsEditText.getText().toString()));
					 mOrder.setUname(mNameEditText.getText().toString());
					 mOrder.setUtel (mPhoneEditText.getText().toString());
					 // Assigns application.istrue as a side effect and passes the same value to
					 // the order: 1 when the user's flag is true, otherwise 0.
					 mOrder.setIstrue(application.istrue=mUser.getUser_istrue()?1:0);
					 mOrder.setBclx(0);
					 mOrder.setHblx(0);
					 mOrder.setHbsbm("");
					 mOrder.setHbbh("");
					 mOrder.setDoperson(application.mUser.getUser_name());
					 // Keeping the order on the application is how SelectCar and later visits to
					 // this screen see it; Init reads it back.
					 application.mOrder=mOrder;
					 
			             Intent intent=new Intent(LybcActivity.this, SelectCar.class);  
			             startActivity(intent);
					 
				 }
			}
		});
	}

	/**
	 * Checks run in order and only the first failing one shows a toast; it returns true only when
	 * all pass. The bill number and spinner checks come last because those values arrive from the
	 * asynchronous requests started in Init.
	 */
	private boolean CheckForm() {
		   boolean b=false;
		   String name=mNameEditText.getText().toString();
		   String phone=mPhoneEditText.getText().toString();
		   if (name.equals("")) {  
			   AbToastUtil.showToast(LybcActivity.this, "请输入姓名");
		   }else if (phone.equals("")) {
			   AbToastUtil.showToast(LybcActivity.this, "请输入正确的手机号码");
		   }else if (mGlsEditText.getText().toString().equals("")||mDaysEditText.getText().toString().equals("")) {
			   AbToastUtil.showToast(LybcActivity.this, "请输入公里数和天数");
		   }else if (Tools.getDateSpanCount(sDateEditText.getText().toString(), eDateEditText.getText().toString())<0) {
			   AbToastUtil.showToast(LybcActivity.this, R.string.date_error3);
		   }else if (mOrder.getBillno()==null||mCompNoSpinner.getSelectedItem()==null||mQsdSpinner.getSelectedItem()==null
				   ||mJsfsSpinner.getSelectedItem()==null||mIshfSpinner.getSelectedItem()==null) {
			   AbToastUtil.showToast(LybcActivity.this, "数据加载中,请稍候再试");
		   }else {
			   b=true;
			   
		   }
		   return b;
		
	}
	
	/**
	 * 描述：初始化右上角按钮.
	 */
	private void initTitleRightLayout() {
	}
	
	/**
	 * Watcher for the start date: before an edit it resets the start field's background; after the
	 * edit, and only when an end date exists, it writes the span plus one into the days field and
	 * marks both fields as errors if the span is negative.
	 */
	private TextWatcher SDateTextWatcher() {
		return new TextWatcher() {

	           @Override   
	           public void onTextChanged(CharSequence s, int start, int before, int count) {  
	             
	           }  
	           @Override   
	           public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	               sDateEditText.setBackgroundResource(R.drawable.text_field_normal);

	           }   
	           @Override   
	           public void afterTextChanged(Editable s) {  
	        	   String sDate=sDateEditText.getText().toString();
	        	   String eDate=eDateEditText.getText().toString();
	               if(!eDate.equals("")) {
	            	
	            	   eDateEditText.setBackgroundResource(R.drawable.text_field_normal);
	            	   int days=Tools.getDateSpanCount(sDate, eDate);
		        	   // Adding one counts both the first and last day, so equal dates give 1 and
		        	   // a span of 2 gives 3; a span of -2 writes -1 alongside the error marking.
		        	   mDaysEditText.setText(days+1+"");
		        	   if (days<0) {
		        		   sDateEditText.setBackgroundResource(R.drawable.text_field_error);
		        		   eDateEditText.setBackgroundResource(R.drawable.text_field_error);
			        	   AbToastUtil.showToast(LybcActivity.this, R.string.date_error3);
			        	   
		        	   }
	               }
	           } 
	       }; 
	}
	/**
	 * Mirror of the start watcher, but keyed on the start date: an empty start date marks the
	 * start field as an error and skips the day computation.
	 */
	private TextWatcher EDateTextWatcher() {
		return new TextWatcher() {

	           @Override   
	           public void onTextChanged(CharSequence s, int start, int before, int count) {  
	             
	           }  
	           @Override   
	           public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
	               eDateEditText.setBackgroundResource(R.drawable.text_field_normal);
	              
	           }   
	           @Override   
	           public void afterTextChanged(Editable s) {  
	        	   
	        	   String sDate=sDateEditText.getText().toString();
	        	   String eDate=eDateEditText.getText().toString();      
	               if (sDate.equals("")) {
	            	   sDateEditText.setBackgroundResource(R.drawable.text_field_error);  
	               }else {
	            	   sDateEditText.setBackgroundResource(R.drawable.text_field_normal);
	            	   int days=Tools.getDateSpanCount(sDate, eDate);
		        	   mDaysEditText.setText(days+1+"");
		        	   if (days<0) {
		        		   sDateEditText.setBackgroundResource(R.drawable.text_field_error);
		        		   eDateEditText.setBackgroundResource(R.drawable.text_field_error);
			        	   AbToastUtil.showToast(LybcActivity.this, R.string.date_error3);
			        	   
		        	   }
				}
	           } 
	       }; 
	}
	/**
	 * 初始化控件
	 */
	public void Init() {
		application=(MyApplication) getApplication();
		mUser=application.mUser;
		// Reusing the pending order keeps destination and trip values from earlier visits; they
		// are copied into the fields at the end of Init.
		if (application.mOrder!=null) {
			mOrder=application.mOrder;
		}else {
			mOrder=new Order();
		}
		//获取TitleBar对象
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_add);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		initTitleRightLayout();
		//初始化
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		
	    sDateEditText=(EditTextForDate) findViewById(R.id.sdate);
	    eDateEditText=(EditTextForDate) findViewById(R.id.edate);
	    mDaysEditText=(EditText) findViewById(R.id.days);
		mNameEditText=(EditText) findViewById(R.id.name);
		mPhoneEditText=(EditText) findViewById(R.id.user_ph);
		mButton = (Button) findViewById(R.id.btn_next);
		mCompNoSpinner=(Spinner) findViewById(R.id.Spinner01);
		mQsdSpinner=(Spinner) findViewById(R.id.Spinner02);
		mJsfsSpinner=(Spinner) findViewById(R.id.Spinner03);
		mIshfSpinner=(Spinner) findViewById(R.id.Spinner04);
		mDestEditText=(EditText) findViewById(R.id.mdd);
		mTjdEditText=(EditText) findViewById(R.id.tjd);
		mBzEditText=(EditText) findViewById(R.id.bz);
	    // Watchers are attached before the dates are set. Setting the start date fires its watcher
	    // while the end date is still empty, so only backgrounds change; setting the end date then
	    // fires the end watcher with span 0, writing 1 into the days field.
	    eDateEditText.addTextChangedListener(this.EDateTextWatcher());
	    sDateEditText.addTextChangedListener(this.SDateTextWatcher());
	    sDateEditText.setText(Tools.GetNowDate("yyyy-MM-dd"));
	    eDateEditText.setText(Tools.GetNowDate("yyyy-MM-dd"));
	    
	    mGlsEditText=(EditText) findViewById(R.id.gls);	
		mNameEditText.setText(application.mUser.getUser_truename());
		mPhoneEditText.setText(application.mUser.getUser_phone());
		String compno=application.mUser.getUser_compno();
		String cityName=application.cityName;
		
		params = new AbRequestParams();
		params.put("type", "LXS");
		// When the user's company number equals the fixed number, no default is chosen and the
		// spinner stays enabled; otherwise the user's company name is preselected by text and the
		// spinner is made unclickable.
		GetSpinnerDateByPost("GetCompanyList",params,mCompNoSpinner,"text",compno.equals("201406030004")?"":application.mUser.getUser_compname(),compno.equals("201406030004"));
		params = new AbRequestParams();
		params.put("type", "area");
		// The pickup point is preselected by the application's city name, payment kind by index 1
		// (the second item) and Hf by item text.
		GetSpinnerDateByPost("GetTextTextList",params,mQsdSpinner,"text",cityName,true);
		params = new AbRequestParams();
		params.put("type", "PayKind");
		GetSpinnerDateByPost("GetCodeTextList",params,mJsfsSpinner,"index","1",true);
		params = new AbRequestParams();
		params.put("type", "Hf");
		GetSpinnerDateByPost("GetCodeTextList",params,mIshfSpinner,"text","否",true);
		
		// The bill number arrives asynchronously; until its onSuccess runs, CheckForm blocks
		// submission.
		GetOrderBillNoByGet("GetNewBillNo");
		// The mileage default comes from application.gls.
		mGlsEditText.setText(application.gls+"");
		mDestEditText.setText(mOrder.getCardest());
		mTjdEditText.setText(mOrder.getCartrip());

	
	}
	/**
	 * Sends a GET with no parameters and stores the whole response body as the bill number,
	 * creating an Order if mOrder is null. Failure does nothing, leaving the bill number null so
	 * the form cannot be submitted.
	 */
	public void GetOrderBillNoByGet(String method){
		mAbHttpUtil.get("http://service.example/api/"+method, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
		
			}
			@Override
			public void onFinish() {

				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
			  if (mOrder!=null) {
				  mOrder.setBillno(content);
			  }else {
				  mOrder=new Order();
				  mOrder.setBillno(content);
			  }
				  
				
			}
		
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			
			}
	
          });
	}
	/**
	 * Posts params to the named method; on success it parses the body as a JSON list of
	 * SpinnerData and binds it to the given spinner, passing type, default value and enabled
	 * through to BindAdapter. A failed request leaves the spinner unbound, so its selection stays
	 * null and CheckForm rejects the form.
	 */
	public void GetSpinnerDateByPost(String method,AbRequestParams params, final Spinner spinner,final String type,final String defaultvalue,final Boolean enabled){
		mAbHttpUtil.post("http://service.example/api/"+method, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
		
			}
			@Override
			public void onFinish() {

				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
			    List<SpinnerData> list=(List<SpinnerData>) AbJsonUtil.fromJson(content, 	new TypeToken<List<SpinnerData>>(){});
			    BindAdapter(list,spinner,type, defaultvalue, enabled);
				
				
				
			}
		
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
			
			}
	
          });
	}
	/**
	 * Builds an adapter over the list, installs an empty selection listener, shows the spinner,
	 * then applies the default: "index" parses the default as a position, while "text" and "value"
	 * select the first item whose text or value matches; any other type keeps the adapter's
	 * initial selection. For example "index" with "1" selects the second item.
	 */
	public void BindAdapter(List<SpinnerData> list,Spinner spinner,String valuetype,String defaultvalue,Boolean enabled) {

 
	    ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(this,  
	            R.layout.spinner_list_item, list );  
	    adapter.setDropDownViewResource(R.layout.style_spinner_item);  
	    spinner.setAdapter(adapter);  
	  
	    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { 
	  
	        @Override  
	        public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {  
	        
	        }  
	  
	        @Override  
	        public void onNothingSelected(AdapterView<?> parent) {  
	     
	        }  
	  
	    });  
	    spinner.setVisibility(View.VISIBLE);
	    if (defaultvalue!="") {
	    	switch (valuetype) {
			case "index":
				spinner.setSelection(Integer.valueOf(defaultvalue));
				break;
			case "text":
				  for(int i=0;i<list.size();i++) {
			            String s= list.get(i).getText().toString();
			            if (s.equals(defaultvalue)) {
							spinner.setSelection(i);
							break;
						}
				  } 
				break;
			case "value":
				  for(int i=0;i<list.size();i++) {
			            String s= list.get(i).getValue().toString();
			            if (s.equals(defaultvalue)) {
							spinner.setSelection(i);
							break;
						}
				  } 
				break;
			default:
				break;
			}
	 
       
	
	    }
	    // Only disables clicking; when enabled is true the spinner's clickable state is left as
	    // the layout set it.
	    if (!enabled) {
		   spinner.setClickable(enabled);
		}
	  
	  
	} 

}
