/*
 * Order search form. Init sends the user to login when no one is signed in. Otherwise it sets up
 * the title bar, fills the company, car and order-status spinners, and puts Tools' first and last
 * day into the two date fields. GetSpinnerDateByPost fills each spinner asynchronously by posting
 * to a named service method and handing the parsed list, headed by a prompt item, to BindAdapter,
 * which may preselect and lock an entry. The search button packs the selected values, a display
 * date range and application.search_type into a SearchModel and opens LybcOrderSearch with it.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.global.MyApplication;
import wfp.mark.lib.Tools;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.SearchModel;
import wfp.mark.pojo.SpinnerData;
import wfp.mark.widget.EditTextForDate;

public class OrderSearchActivity extends AbActivity {
	private Spinner mOrderZtSpinner;
	private EditTextForDate mSDateEditText;
	private EditTextForDate mEDateEditText;
	private Button mSearchButton;
	public AbTitleBar mAbTitleBar;
	private Spinner mCompNoSpinner;
	private Spinner mCarNoSpinner;
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private MyApplication application=null;
	private SearchModel mSearchModel=null;
	private Intent intent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.order_search);
		Init();
	}		
	/**
	 * Returns right after starting LoginActivity when mUser is null, so the views, listeners and
	 * requests below are never set up and the later reads of mUser fields are not reached.
	 */
	private void Init(){
		application=(MyApplication) getApplication();
		if(application.mUser==null){
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
			return;
		}

		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_search);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		initTitleRightLayout();
		
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mCompNoSpinner=(Spinner) findViewById(R.id.Sp_compno1);
		mCarNoSpinner=(Spinner) findViewById(R.id.Sp_carno1);
		mOrderZtSpinner = (Spinner) findViewById(R.id.Sp_orderstauts);
		mSDateEditText=(EditTextForDate) findViewById(R.id.sdate1);
		mEDateEditText=(EditTextForDate) findViewById(R.id.sdate2);
		mSDateEditText.setText(Tools.getFirstDay());
		mEDateEditText.setText(Tools.getLastDay());
		mSearchButton=(Button) findViewById(R.id.btn_search1);
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sdate=mSDateEditText.getText().toString();
				String edate=mEDateEditText.getText().toString();
				String showsdate="";
				// Builds one display string rather than two dates: start A with an empty end gives
				// "A 到", an empty start with end B gives "到 B", both give "A 到 B", and both empty
				// leave it empty.
				if(!sdate.equals("")&&edate.equals("")){
					showsdate+=sdate+" 到";
				}
				else if(sdate.equals("")&&!edate.equals("")){
					showsdate+="到 "+edate;
				}
				else if(!sdate.equals("")&&!edate.equals("")){
					showsdate+=sdate+" 到 "+edate;
				}
				// Values come from each spinner's selected SpinnerData, so a spinner left on its
				// prompt item contributes that item's empty value.
				mSearchModel=new SearchModel();
				mSearchModel.setCompno(((SpinnerData)mCompNoSpinner.getSelectedItem()).getValue());
				mSearchModel.setCarno(((SpinnerData)mCarNoSpinner.getSelectedItem()).getValue());
				mSearchModel.setApprovestate(((SpinnerData)mOrderZtSpinner.getSelectedItem()).getValue());
				mSearchModel.setSdate(showsdate);
				mSearchModel.setType(String.valueOf(application.search_type));
				// The model is passed as a serializable extra under the key "search", which the
				// receiving activity must read by the same key.
				intent=new Intent(OrderSearchActivity.this,LybcOrderSearch.class);
				Bundle bundle=new Bundle();  
				bundle.putSerializable("search", mSearchModel); 
				intent.putExtras(bundle); 
				startActivity(intent);
			}
		});
		String usr_compno=application.mUser.getUser_compno();
		String usr_name=application.mUser.getUser_name();
		String usr_role=application.mUser.getUser_role();
		//绑定承租单位
		params = new AbRequestParams();
		params.put("type", "LXS");
		// Company list filtered by type LXS. For the one company number tested here, the spinner
		// stays open with no default. Any other user gets their own company name preselected by
		// text match and the spinner made unclickable.
		GetSpinnerDateByPost("GetCompanyList", params,mCompNoSpinner,"text",usr_compno.equals("201406030004")?"":application.mUser.getUser_compname(),usr_compno.equals("201406030004")?true:false,"请选择用车单位");
		
		//绑定车辆
		GetSpinnerDateByPost("GetCars", null,mCarNoSpinner,"text",usr_role.equals("jsy")?usr_name:"", usr_role.equals("jsy")?false:true,"请选择车号");
		
		//绑定订单状态
		params = new AbRequestParams();
		params.put("type", "Status");
		GetSpinnerDateByPost("GetValueTextList", params,mOrderZtSpinner,"text","",true,"请选择订单状态");
	}
	private  void initTitleRightLayout() {

	}	
	/**
	 * Fires one POST to the service method named by menth and returns at once; the spinner is
	 * filled later in the callback, whether the call succeeds or fails. type, defaultvalue and
	 * enabled pass through unchanged to BindAdapter.
	 */
	public void GetSpinnerDateByPost(String menth,AbRequestParams params,final Spinner spinner,final String type,final String defaultvalue,final Boolean enabled,final String defaultitemtext){
		String url="http://service.example/api/"+menth;
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {		
					
					@Override
					public void onSuccess(int statusCode, String content) {
						List<SpinnerData> list = (List<SpinnerData>) AbJsonUtil.fromJson(content, 
						new TypeToken<List<SpinnerData>>() {});	
						if(list == null)
							list = new ArrayList<SpinnerData>();
						//添加请选择的标题
						list.add(0,new SpinnerData("", defaultitemtext));
						BindAdapter(list,spinner,type,defaultvalue,enabled);
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						//加载失败时只留"请选择"的标题
						List<SpinnerData> list = new ArrayList<SpinnerData>();
						list.add(new SpinnerData("", defaultitemtext));
						BindAdapter(list,spinner,type,defaultvalue,enabled);
					}
				});
	}
	/**
	 * Replaces the spinner's adapter, installs a do-nothing item listener and makes the spinner
	 * visible, then tries to preselect defaultvalue by valuetype: value needs an exact match, text
	 * needs an item text containing it, and index treats it as a position.
	 */
	public void BindAdapter(List<SpinnerData> list,Spinner spinner,String valuetype,String defaultvalue,Boolean enabled){
		ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(
				this,R.layout.spinner_list_item, list);
		adapter.setDropDownViewResource(R.layout.style_spinner_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});	
		spinner.setVisibility(View.VISIBLE);
		if(defaultvalue!=""){
			int i=0 ;
			switch (valuetype) {
			case "value":
				for (i = 0; i < list.size(); i++) {
					String value=list.get(i).getValue().toString();
					if(value.equals(defaultvalue)){
						spinner.setSelection(i);
						break;
					}
				}
				break;
			case "text":
				// Stops at the first hit: a default of Alpha selects the first item containing
				// Alpha, such as Alpha Co, even if a later item matches exactly. No hit leaves
				// position 0, the prompt, selected.
				for (i = 0; i < list.size(); i++) {
					String text=list.get(i).getText().toString();
					if(text.contains(defaultvalue)){
						spinner.setSelection(i);
						break;
					}
				}
				break;
			case "index":
				// Integer.valueOf throws NumberFormatException if defaultvalue is not a whole
				// number.
				spinner.setSelection(Integer.valueOf(defaultvalue));
				break;
			default:
				break;
			}
		}
		// Only ever locks the spinner; true leaves its clickability untouched.
		if(enabled==false){
			spinner.setClickable(enabled);
		}
	}
}
