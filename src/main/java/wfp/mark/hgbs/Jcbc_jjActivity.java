/*
 * Builds a new order from a form: it checks for a logged-in user, fills seven spinners from POST
 * lookups and fetches a fresh bill number by GET, all started from Init. These requests complete
 * independently, so the Next button refuses to act until the bill number and every spinner list
 * have arrived. On click it copies the form into mOrder, stores it on the application object and
 * opens SelectCar. Picking the entry whose value is "1" in the bclx spinner replaces this screen
 * with JcbcActivity instead.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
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
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.SpinnerData;
import wfp.mark.widget.EditTextForDate;

public class Jcbc_jjActivity extends AbActivity {
	public AbTitleBar mAbTitleBar = null;
	// 全局HTTP对象
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private Spinner mCompNoSpinner;
	private Spinner mQsdSpinner;
	private Spinner mMddSpinner;
	private Spinner mBclxSpinner;
	private Spinner mHblxSpinner;
	private Spinner mJsfsSpinner;
	private Spinner mIshfSpinner;
	private EditTextForDate sDateEditText;
	private EditTextForDate qfsjEditText;
	private EditText mHbhmEditText;
	private EditText mTjdEditText;
	private EditText mBzEditText;
	private Button mButton;
	private MyApplication application;
	/**
	 * Taken from the application when an earlier order exists, otherwise created by the
	 * bill-number callback; it stays null until then, which keeps the Next button blocked.
	 */
	private Order mOrder = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.from_jcbc);
		// Init may already have started the login screen and finished this activity; the check
		// below then skips the button wiring, since no user exists.
		Init();
		// 未登录时已跳转到登录页
		if (application.mUser == null) {
			return;
		}
		// Waits for the bill number and every spinner's list, because getSelectedItem returns
		// null on an empty spinner.
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOrder == null || mOrder.getBillno() == null
						|| mCompNoSpinner.getSelectedItem() == null || mQsdSpinner.getSelectedItem() == null
						|| mMddSpinner.getSelectedItem() == null || mBclxSpinner.getSelectedItem() == null
						|| mHblxSpinner.getSelectedItem() == null || mJsfsSpinner.getSelectedItem() == null
						|| mIshfSpinner.getSelectedItem() == null) {
					AbToastUtil.showToast(Jcbc_jjActivity.this, "数据加载中,请稍候再试");
					return;
				}
				mOrder.setCompno(((SpinnerData) mCompNoSpinner
						.getSelectedItem()).getValue());
				// Start and end dates are both read from the one date field, matching the fixed
				// day count of 1 set below.
				mOrder.setCarunitsdate(sDateEditText.getText().toString());
				mOrder.setCarunitedate(sDateEditText.getText().toString());
				mOrder.setHbSj(qfsjEditText.getText().toString());
				mOrder.setCarunitdays(1);
				mOrder.setCarqsd(((SpinnerData) mQsdSpinner.getSelectedItem())
						.getText());
				mOrder.setJsfs(((SpinnerData) mJsfsSpinner.getSelectedItem())
						.getValue());
				mOrder.setIshf(((SpinnerData) mIshfSpinner.getSelectedItem())
						.getValue());
				mOrder.setOrdercompno("201406030004");
				mOrder.setCardest(((SpinnerData) mMddSpinner.getSelectedItem())
						.getText());
				mOrder.setCartrip(mTjdEditText.getText().toString());
				mOrder.setBz(mBzEditText.getText().toString());
				mOrder.setCargls(0);
				// Integer.valueOf throws NumberFormatException if the selected item's value is not
				// a whole number.
				mOrder.setBclx(Integer
						.valueOf(((SpinnerData) mBclxSpinner.getSelectedItem())
								.getValue()));
				mOrder.setHblx(Integer
						.valueOf(((SpinnerData) mHblxSpinner.getSelectedItem())
								.getValue()));
				// The bill number fetched by GetOrderBillNoByGet is reused as this order field.
				mOrder.setHbsbm(mOrder.getBillno());
				mOrder.setHbbh(mHbhmEditText.getText().toString());
				mOrder.setDoperson(application.mUser.getUser_name());
				// Storing the order on the application object lets SelectCar read it, and lets
				// Init reload it if this screen is opened again.
				application.mOrder = mOrder;

				Intent intent = new Intent(Jcbc_jjActivity.this,
						SelectCar.class);
				startActivity(intent);

			}
		});

	}

	private void Init() {
		application = (MyApplication) getApplication();
		// Without a user, the login screen is started and this activity finishes before any view
		// or request is set up.
		if (application.mUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// A previously built order is kept so its values carry over; its bill number is replaced
		// when the new one arrives.
		if (application.mOrder != null) {
			mOrder = application.mOrder;
		}
		this.mAbTitleBar = this.getTitleBar();
		this.mAbTitleBar.setTitleText(R.string.order_add);
		this.mAbTitleBar.setLogo(R.drawable.button_selector_back);
		this.mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		this.mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		this.mAbTitleBar.setLogoLine(R.drawable.line);

		this.initTitleRightLayout();
		// 初始化全局变量
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mCompNoSpinner = (Spinner) Jcbc_jjActivity.this
				.findViewById(R.id.Sp_compno);
		mQsdSpinner = (Spinner) Jcbc_jjActivity.this.findViewById(R.id.Sp_qsd);
		mMddSpinner = (Spinner) Jcbc_jjActivity.this.findViewById(R.id.Sp_mdd);
		mBclxSpinner = (Spinner) Jcbc_jjActivity.this
				.findViewById(R.id.Sp_bclx);
		mHblxSpinner = (Spinner) Jcbc_jjActivity.this
				.findViewById(R.id.Sp_hblx);
		mJsfsSpinner = (Spinner) Jcbc_jjActivity.this
				.findViewById(R.id.Sp_jsfs);
		mIshfSpinner = (Spinner) Jcbc_jjActivity.this
				.findViewById(R.id.Sp_ishf);
		this.sDateEditText = (EditTextForDate) Jcbc_jjActivity.this
				.findViewById(R.id.sdate);

		this.qfsjEditText = (EditTextForDate) Jcbc_jjActivity.this
				.findViewById(R.id.qfsj);

		this.mButton = (Button) findViewById(R.id.btn_next);

		mHbhmEditText = (EditText) findViewById(R.id.hbhm);
		mTjdEditText = (EditText) findViewById(R.id.tjd);
		mBzEditText = (EditText) findViewById(R.id.bz);

		// Worked case for the company spinner: if the user's company number equals the fixed
		// number also written into ordercompno, the spinner gets no default and stays clickable;
		// for any other number it defaults to the entry whose text equals the user's company name
		// and is made unclickable.
		String compNo = application.mUser.getUser_compno();
		params = new AbRequestParams();
		params.put("type", "LXS");
		// 出车企业
		GetSpinnerDateByPost("GetCompanyList", params, mCompNoSpinner, "text",
				compNo.equals("201406030004") ? "" : application.mUser
						.getUser_compname(), compNo.equals("201406030004"));

		params = new AbRequestParams();
		params.put("type", "bcmdd");
		GetSpinnerDateByPost("GetTextTextList", params, mQsdSpinner, "text", "",
				true);

		params = new AbRequestParams();
		params.put("type", "area");
		// 目的地
		GetSpinnerDateByPost("GetTextTextList", params, mMddSpinner, "text",
				"", true);

		params = new AbRequestParams();
		params.put("type", "bclx");
		// The "index" mode with "1" selects position 1, the second entry of the returned list.
		GetSpinnerDateByPost("GetValueTextList", params, mBclxSpinner, "index",
				"1", true);

		params = new AbRequestParams();
		params.put("type", "hblx");
		GetSpinnerDateByPost("GetValueTextList", params, mHblxSpinner, "text",
				"", true);

		params = new AbRequestParams();
		params.put("type", "PayKind");
		GetSpinnerDateByPost("GetCodeTextList", params, mJsfsSpinner, "index",
				"1", true);

		params = new AbRequestParams();
		params.put("type", "Hf");
		GetSpinnerDateByPost("GetCodeTextList", params, mIshfSpinner, "text",
				"", true);

		// This request runs alongside the spinner requests, and the order in which the responses
		// arrive is not fixed.
		GetOrderBillNoByGet("GetNewBillNo");

	}

	/**
	 * 初始化右边的按钮
	 */
	private void initTitleRightLayout() {

	}

	/*
	 * 通过get方式获取订单单号
	 */

	public void GetOrderBillNoByGet(String menth) {
		// No parameters are sent; the whole response body is taken as the bill number.
		mAbHttpUtil.get("http://login.travel-service.example/api/" + menth, null,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						// On failure nothing is set, so the Next button keeps answering with the
						// loading toast.
						if (mOrder != null) {
							mOrder.setBillno(content);
						} else {
							mOrder = new Order();
							mOrder.setBillno(content);
						}

					}

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}

				});
	}

	/*
	 * 通过post方式获取数据Spinner Menth 获取方法 params 参数 ， spinner 哪个spiner
	 */

	public void GetSpinnerDateByPost(String menth, AbRequestParams params,
			final Spinner spinner, final String type,
			final String defaultvalue, final Boolean enabled) {
		mAbHttpUtil.post("http://login.travel-service.example/api/" + menth, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {

						// The response is parsed as a JSON array of SpinnerData; an empty array
						// gives a spinner with no selectable item, which also keeps the Next
						// button blocked.
						List<SpinnerData> list = (List<SpinnerData>) AbJsonUtil.fromJson(content,
								new TypeToken<List<SpinnerData>>() {
								});

						BindAdapter(list, spinner, type, defaultvalue, enabled);
					}

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {

					}

				});
	}

	/**
	 * valuetype picks how defaultvalue is matched: "text" compares each item's text, "value" each
	 * item's value, "index" parses it as a position, and any other type leaves the adapter's
	 * initial selection.
	 */
	public void BindAdapter(List<SpinnerData> list, final Spinner spinner,
			String valuetype, String defaultvalue, Boolean enabled) {

		ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(this, // 上下文
				R.layout.spinner_list_item, list);
		adapter.setDropDownViewResource(R.layout.style_spinner_item);
		spinner.setAdapter(adapter);
		// spinner值改变事件处理
		if (spinner.equals(mBclxSpinner)) {
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Choosing an entry whose value is "1" opens JcbcActivity and finishes this
					// screen, so the form typed so far is dropped.
					if (((SpinnerData) spinner.getSelectedItem()).getValue()
							.equals("1")) {
						Intent intent = new Intent(Jcbc_jjActivity.this,
								JcbcActivity.class);
						startActivity(intent);
						Jcbc_jjActivity.this.finish();
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		} else {
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}

		spinner.setVisibility(View.VISIBLE);

		// 设置默认值
		if (defaultvalue != "") {
			switch (valuetype) {
			case "text":
				// 选择默认
				for (int i = 0; i < list.size(); i++) {
					final String name = list.get(i).getText().toString();
					if (name.equals(defaultvalue)) {
						spinner.setSelection(i);
						break;
					}
				}
				break;
			case "index":
				// Example: defaultvalue "1" selects position 1.
				spinner.setSelection(Integer.valueOf(defaultvalue));
				break;
			case "value":
				for (int i = 0; i < list.size(); i++) {
					final String name = list.get(i).getValue().toString();
					if (name.equals(defaultvalue)) {
						spinner.setSelection(i);
						break;
					}
				}
				break;
			default:

				break;
			}
		}
		// 设置状态
		if (!enabled) {
			spinner.setClickable(enabled);
		}
	}

}
