/*
 * Collects a type-2 order form and hands the order on to car selection. Init takes the shared user
 * and order from the application, prefills name, phone and the current date and time, then sends
 * seven POSTs to fill the spinners and one GET for a new bill number. The replies arrive
 * asynchronously, and BindAdapter binds each list and applies its default. When the button is
 * pressed and CheckForm passes, the form values are copied into the order, the order is stored
 * back on the application and SelectCar is started. Choosing a bclx item whose value is "2" swaps
 * the lists loaded into the qsd and mdd spinners.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.ab.view.wheel.AbWheelUtil;
import com.ab.view.wheel.AbWheelView;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.Tools;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.SpinnerData;
import wfp.mark.pojo.User;

public class JcbcActivity extends AbActivity 
{
	
	private MyApplication application;
	public AbTitleBar mAbTitleBar;
	
	/*----define----*/
	private EditText mNameEditText;
	private EditText mPhoneEditText;
	private EditText mTjdEditText;
	private EditText mBzEditText;
	private EditText mHbhmEditText;
	
	private Spinner mCompNoSpinner;
	private Spinner mQsdSpinner;
	private Spinner mMddSpinner;
	private Spinner mBclxSpinner;
	private Spinner mHblxSpinner;
	private Spinner mJsfsSpinner;
	private Spinner mIshfSpinner;
	
	private TextView sDateEditText;
	private TextView qfsjEditText;
	
	
	private Button mButton;
	
	
	private AbHttpUtil mAbHttpUtil = null;  // 创建AbHttpUtil对象，用于提交服务器指令
	/**
	 * Reassigned before every request, including those sent from the bclx listener, so it holds
	 * only the parameters of the latest request.
	 */
	private AbRequestParams params = null;	 // 创建AbRequestParams对象，用于封装参数
    /**
     * Stays null until Init finds one on the application or the bill-number reply creates one;
     * CheckForm refuses to submit while it is null.
     */
    private Order mOrder =null;
    private User mUser =null;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setAbContentView(R.layout.from_jcbc);
		
		Init();
		
		mButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {			
				// CheckForm also waits for the bill number and every spinner's list, without which
				// getSelectedItem returns null and the casts below fail.
				if(CheckForm())
				{

				// The company, pay-kind and ishf spinners contribute the item value, while qsd and
				// mdd contribute the displayed text.
				mOrder.setCompno(((SpinnerData)mCompNoSpinner.getSelectedItem()).getValue());
				// The start date and the end date both come from the single sdate field, and the
				// day count is fixed at 1.
				mOrder.setCarunitsdate(sDateEditText.getText().toString());
				mOrder.setCarunitedate(sDateEditText.getText().toString());
				mOrder.setHbSj(qfsjEditText.getText().toString());
                mOrder.setCarunitdays(1);
				mOrder.setCarqsd(((SpinnerData)mQsdSpinner.getSelectedItem()).getText());
				mOrder.setJsfs(((SpinnerData)mJsfsSpinner.getSelectedItem()).getValue());
				mOrder.setIshf(((SpinnerData)mIshfSpinner.getSelectedItem()).getValue());
				// The order company number is a fixed constant, the same one Init compares the
				// user's company number against.
				mOrder.setOrdercompno("201406030004");
				mOrder.setCardest(((SpinnerData)mMddSpinner.getSelectedItem()).getText());
				mOrder.setCartrip(mTjdEditText.getText().toString());
				mOrder.setBz(mBzEditText.getText().toString());
                mOrder.setCargls(0);
				// The assignment inside the argument also stores the 1 or 0 on application.istrue.
				mOrder.setIstrue(application.istrue=mUser.getUser_istrue()?1:0);
				mOrder.setUname(mNameEditText.getText().toString());
				mOrder.setUtel(mPhoneEditText.getText().toString());
				mOrder.setType(2);
				// Integer.valueOf throws NumberFormatException if a bclx or hblx item value is not
				// numeric text.
				mOrder.setBclx(Integer.valueOf(((SpinnerData)mBclxSpinner.getSelectedItem()).getValue()));
				mOrder.setHblx(Integer.valueOf(((SpinnerData)mHblxSpinner.getSelectedItem()).getValue()));
				// Copies the bill number, which CheckForm has seen arrive.
				mOrder.setHbsbm(mOrder.getBillno());
				mOrder.setHbbh(mHbhmEditText.getText().toString());
				// Doperson is the login name from the application, while Uname is whatever the
				// name field holds, prefilled from the user's true name but editable.
				mOrder.setDoperson(application.mUser.getUser_name());
				
            	// The same object is published, so SelectCar reads every field set above from the
            	// application.
            	application.mOrder =mOrder;
                
            	Intent intent =new Intent(JcbcActivity.this,SelectCar.class);
            	JcbcActivity.this.startActivity(intent);		
				}
			}
		});
		
	}
	
	/**
	 * Only emptiness is tested. The first empty field shows a toast, and the later field is not
	 * checked. Until the bill number and every spinner list have arrived, a toast asks to wait.
	 */
	private boolean CheckForm() 
	{
		boolean result=false;
		String name = mNameEditText.getText().toString();
		String phone = mPhoneEditText.getText().toString();
		if(name.equals(""))
		{
			AbToastUtil.showToast(this, "请输入姓名");
		}
		else if(phone.equals(""))
		{
			AbToastUtil.showToast(this, "请输入正确的手机号码");
		}
		else if(mOrder==null||mOrder.getBillno()==null||mCompNoSpinner.getSelectedItem()==null||mQsdSpinner.getSelectedItem()==null
				||mMddSpinner.getSelectedItem()==null||mBclxSpinner.getSelectedItem()==null||mHblxSpinner.getSelectedItem()==null
				||mJsfsSpinner.getSelectedItem()==null||mIshfSpinner.getSelectedItem()==null)
		{
			AbToastUtil.showToast(this, "数据加载中,请稍候再试");
		}
		else
		{
			result=true;
		}
		return result;
	}

	/**
	 页面加载数据源初始化
	 */
	private void Init() 
	{
		application = (MyApplication)getApplication();
		mUser = application.mUser;
        // With no published order, mOrder stays null until the bill-number reply creates a fresh
        // one; the type is still set to 2 on submit.
        if(application.mOrder!=null)
        {
        	mOrder =application.mOrder;
        }

		/*----init----*/
		//获取标题栏对象
		mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_add);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);	
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		// Currently empty, so the title bar gets nothing on its right side.
		initTitleRightLayout();
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);	
        mCompNoSpinner=(Spinner) findViewById(R.id.Sp_compno);
		mQsdSpinner=(Spinner) findViewById(R.id.Sp_qsd);
		mMddSpinner=(Spinner) findViewById(R.id.Sp_mdd);
		mBclxSpinner=(Spinner) findViewById(R.id.Sp_bclx);
		mHblxSpinner=(Spinner) findViewById(R.id.Sp_hblx);
		mJsfsSpinner=(Spinner) findViewById(R.id.Sp_jsfs);
        mIshfSpinner=(Spinner) findViewById(R.id.Sp_ishf);
		sDateEditText=(TextView) findViewById(R.id.sdate);
		qfsjEditText=(TextView) findViewById(R.id.qfsj);
		
		
		mButton =(Button)findViewById(R.id.btn_next);
		mHbhmEditText=(EditText) findViewById(R.id.hbhm);
		mTjdEditText=(EditText)findViewById(R.id.tjd);
		mBzEditText=(EditText)findViewById(R.id.bz);
		mNameEditText =(EditText)findViewById(R.id.name);
		mPhoneEditText =(EditText)findViewById(R.id.user_ph);
		
		// application.mUser must be non-null here and at the compno read below, or Init throws
		// before any request is sent.
		mNameEditText.setText(application.mUser.getUser_truename());
		mPhoneEditText.setText(application.mUser.getUser_phone());
		
		// sdate gets only a date and qfsj a date with hours and minutes; both texts go into the
		// order unchanged.
		sDateEditText.setText(Tools.GetNowDate("yyyy-MM-dd"));
		qfsjEditText.setText(Tools.GetNowDate("yyyy-MM-dd HH:mm"));
		
		String compno =application.mUser.getUser_compno();
		params = new AbRequestParams(); 
		params.put("type", "LXS");
		// Example: when the user's compno equals the constant, the default is "" and the spinner
		// stays clickable; otherwise the item whose text is the user's company name is selected
		// and the spinner is made non-clickable.
		GetSpinnerDateByPost("GetCompanyList",params,mCompNoSpinner,"text",compno.equals("201406030004")? "":application.mUser.getUser_compname(),compno.equals("201406030004")?true:false);
        
		params = new AbRequestParams(); 
		params.put("type", "area");
		GetSpinnerDateByPost("GetTextTextList",params,mQsdSpinner,"text","",true);
		
		params = new AbRequestParams();
		params.put("type", "bcmdd");
		GetSpinnerDateByPost("GetTextTextList",params,mMddSpinner,"text","",true);
		
		params = new AbRequestParams();
		params.put("type", "bclx");
		// Index defaults such as "0" here and "1" for PayKind are parsed by BindAdapter and passed
		// to setSelection.
		GetSpinnerDateByPost("GetValueTextList",params,mBclxSpinner,"index","0",true);
		
		params = new AbRequestParams();
		params.put("type", "hblx");
		GetSpinnerDateByPost("GetValueTextList",params,mHblxSpinner,"text","",true);
		
		params= new AbRequestParams();
		params.put("type", "PayKind");
		GetSpinnerDateByPost("GetCodeTextList",params,mJsfsSpinner,"index","1",true);
		
		params= new AbRequestParams();
		params.put("type", "Hf");
		GetSpinnerDateByPost("GetCodeTextList",params,mIshfSpinner,"text","",true);

        // All eight requests run concurrently and nothing orders their replies, which is why
        // CheckForm waits for every one of them.
        GetOrderBillNoByGet("GetNewBillNo");
        
	}
	
    private void initTitleRightLayout() {
    }
    

	
	public void initWheelTime2(View mTimeView, final TextView mText)
	{
		final AbWheelView mWheelViewMM = (AbWheelView) mTimeView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewHH = (AbWheelView) mTimeView.findViewById(R.id.wheelView2);
		
		 Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);
		
		// Hands the two wheels and the OK and cancel buttons to AbWheelUtil, which writes the
		// picked time into mText.
		AbWheelUtil.initWheelTimePicker2(this, mText, mWheelViewMM, mWheelViewHH, 
				okBtn, cancelBtn, 1, 1, true);
		
	}
	
	public void initWheelDate(View mDateView, final TextView mText)
	{
		//获取当前时间
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;        // 获取系统月

		int day = calendar.get(Calendar.DAY_OF_MONTH);		
		
		final AbWheelView mWheelViewY = (AbWheelView) mDateView.findViewById(R.id.wheelView1);
		final AbWheelView mWheelViewM = (AbWheelView) mDateView.findViewById(R.id.wheelView2);
		final AbWheelView mWheelViewD = (AbWheelView) mDateView.findViewById(R.id.wheelView3);
		
		Button okBtn = (Button) mDateView.findViewById(R.id.okBtn);
		Button cancelBtn = (Button) mDateView.findViewById(R.id.cancelBtn);
		
		
		// The wheels start at today; Calendar months are 0-based, so March gives 2 + 1 = 3.
		AbWheelUtil.initWheelDatePicker(this, mText, mWheelViewY, mWheelViewM, 
				mWheelViewD ,okBtn, cancelBtn, year,month, day, year, 120, false);
		
	}
	
	public void GetOrderBillNoByGet(String menth)
	{
		// The method name is appended to the API base, and no parameters are sent.
		mAbHttpUtil.get("http://login.example/api/"+menth,null,new AbStringHttpResponseListener() 
		{
			@Override
			public void onStart() {}

			@Override
			public void onFinish() {}
			
			// A failure is ignored, so the bill number stays null and CheckForm keeps showing the
			// wait toast.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {}

			@Override
			public void onSuccess(int statusCode, String content) 
			{
				// The whole response body becomes the bill number.
				if(mOrder!=null)
				{
					mOrder.setBillno(content);
				}
				else
				{
					mOrder =new Order();
					mOrder.setBillno(content);
				}
			}							
		});
	}
	
	
	/**
	 * Posts to the named method and, on success, parses the reply as a JSON array of SpinnerData
	 * and binds it; spinner, type, default and enabled flag are captured for the callback.
	 */
	public void GetSpinnerDateByPost(String menth,AbRequestParams params ,final Spinner spinner,final String type,final String defaultvalue,final Boolean enabled)
	{
		mAbHttpUtil.post("http://login.example/api/"+menth,params,new AbStringHttpResponseListener() 
		{
			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}
			
			// A failure is ignored, so the spinner keeps its earlier adapter, or none.
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				List<SpinnerData> list =(List<SpinnerData>) AbJsonUtil.fromJson(content,new TypeToken<List<SpinnerData>>() {});	
				BindAdapter(list,spinner,type,defaultvalue,enabled);
			}							
		});
		
		
	}
	
	public void BindAdapter(List<SpinnerData> list,final Spinner spinner,String valuetype ,String defaultvalue,Boolean enabled)
	{
			
			// A new adapter replaces any earlier one, so a reload triggered by bclx drops the
			// current qsd or mdd selection.
			ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(JcbcActivity.this, R.layout.spinner_list_item, list);
			adapter.setDropDownViewResource(R.layout.style_spinner_item);
			spinner.setAdapter(adapter);
			
			// Only the bclx spinner gets a reloading listener. Android also calls onItemSelected
			// for the initial selection, so binding the bclx list itself triggers one reload of
			// both lists.
			if(spinner.equals(mBclxSpinner))
			{
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() 
				{
					@Override
					public void onItemSelected(
							AdapterView<?> parent, 
							View view, 
							int position, 
							long id)
					{
						// Example: value "2" loads the bcmdd list into qsd and the area list into
						// mdd; any other value restores the pairing Init uses, with area in qsd
						// and bcmdd in mdd.
						if(((SpinnerData)spinner.getSelectedItem()).getValue().equals("2"))
						{
							params = new AbRequestParams();
							params.put("type", "bcmdd");
							GetSpinnerDateByPost("GetTextTextList",params,mQsdSpinner,"text","",true);
							
							params=new AbRequestParams();
							params.put("type", "area");
							GetSpinnerDateByPost("GetTextTextList",params,mMddSpinner,"text","",true);
						}
						else
						{
							params = new AbRequestParams();
							params.put("type", "area");
							GetSpinnerDateByPost("GetTextTextList",params,mQsdSpinner,"text","",true);
							
							params=new AbRequestParams();
							params.put("type", "bcmdd");
							GetSpinnerDateByPost("GetTextTextList",params,mMddSpinner,"text","",true);
						}
					}
	
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
			else
			{
				// Every other spinner gets a listener that does nothing, replacing any earlier
				// one.
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() 
				{
					@Override
					public void onItemSelected(
							AdapterView<?> parent, 
							View view, 
							int position, 
							long id) 
					{
						
					}
	
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
			}
			
			spinner.setVisibility(View.VISIBLE);
			
			// Callers pass the literal "" when there is no default; the spinner then keeps its
			// first item.
			if(defaultvalue!="")
			{
				switch (valuetype) 
				{
				    case "index":
				    	
				    	 // Example: defaultvalue "1" selects the second item.
				    	 spinner.setSelection(Integer.valueOf(defaultvalue));
					    break;
					case "text":
						// Selects the first item whose text equals the default; if none matches,
						// the selection is left unchanged.
						for (int i = 0; i < list.size(); i++) 
						{
						 String itemvalue =list.get(i).getText().toString();
						 if(itemvalue.equals(defaultvalue))
						 {
							  spinner.setSelection(i);
							  // This break leaves only the loop; the switch is left by the break
							  // after it.
							  break;
						 }
						}
					    break;
					case "value":
						// Same search as the text case, but matched against each item's value.
						for (int i = 0; i < list.size(); i++) 
						{
						 String itemvalue =list.get(i).getValue().toString();
						 if(itemvalue.equals(defaultvalue))
						 {
							  spinner.setSelection(i);
							  break;
						 }
						}
					    break;
					}	
			}
			// Among the calls shown, only the company spinner with a user company default receives
			// false here.
			spinner.setClickable(enabled);
		
	}
}
