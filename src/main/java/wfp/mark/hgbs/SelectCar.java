/*
 * Lets the user pick car models for the order held in application.mOrder and prices each pick
 * before moving on. GetCarSeatByGet loads the model and seat list into a CarModelListAdapter.
 * Tapping a row flips its checkbox, and onAdpterClick adds or removes an OrderDetail in
 * mListOrderDetails. The button sends one price request per selected detail to an endpoint chosen
 * by the order type. Each GetPrice reply writes prices into its detail and adds to TotalMoney and
 * PriceCount, and ShowSelectCars opens once PriceCount reaches the number of requests.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.AdpterOnItemClick;
import wfp.mark.adapter.CarModelListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.login.LoginActivity;
import wfp.mark.pojo.Order;
import wfp.mark.pojo.OrderDetail;
import wfp.mark.pojo.PriceModel;
import wfp.mark.pojo.SpinnerData;

@SuppressLint("InflateParams")
public class SelectCar extends AbActivity implements
		AdapterView.OnItemClickListener, AdpterOnItemClick {
	public AbTitleBar mAbTitleBar;
	private AbHttpUtil mAbHttpUtil = null;
	private AbRequestParams params = null;
	private ListView mListView;
	private Button mButton;
	private Order mOrder;
	/**
	 * Car models from GetCarSeat; positions in this list are the row ids stored in each
	 * OrderDetail.
	 */
	private List<SpinnerData> list;
	private OrderDetail mOrderDetail;
	private CarModelListAdapter myCarModelListAdapter;
	private List<OrderDetail> mListOrderDetails = new ArrayList<OrderDetail>();
	private MyApplication application;
	/**
	 * Running sum of ZPrice over the price replies of the current round.
	 */
	private double TotalMoney = 0;
	/**
	 * Compared with the request count in onFinish to tell when every price of the round has
	 * arrived.
	 */
	private int PriceCount = 0;// 已返回的价格数
	private PriceModel pm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.selectcars);
		Init();
	}

	public void Init() {
		application = (MyApplication) getApplication();
		if (application.mUser == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		mOrder = application.mOrder;
		mAbTitleBar = this.getTitleBar();
		mAbTitleBar.setTitleText(R.string.order_select_car);
		mAbTitleBar.setLogo(R.drawable.button_selector_back);
		mAbTitleBar.setTitleBarBackground(R.color.activitytopback);
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line);
		mAbTitleBar.setVisibility(View.GONE);
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mListView = (ListView) findViewById(R.id.mListView);
		mButton = (Button) findViewById(R.id.get_value);
		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting both counters here means a second press starts a fresh total instead
				// of adding to the previous one.
				TotalMoney = 0;
				PriceCount = 0;
				String ordertype = String.valueOf(mOrder.getType());
				// Type 1 sends seat, model, gls, days, ishf, area, company and date to
				// GetLycybcPrice; type 2 uses GetJcbcPrice with start and destination; any other
				// type uses GetCybcPrice with only seat, model and gls.
				if (ordertype.equals("1")) {
					for (int i = 0; i < mListOrderDetails.size(); i++) {
						params = new AbRequestParams();
						params.put("seat", String.valueOf(mListOrderDetails
								.get(i).getSeat()));
						params.put("carmodel", mListOrderDetails.get(i)
								.getCarmodel());
						params.put("gls", String.valueOf(mOrder.getCargls()));
						params.put("days",
								String.valueOf(mOrder.getCarunitdays()));
						params.put("ishf", mOrder.getIshf());
						params.put("area", mOrder.getCarqsd());
						params.put("compno", mOrder.getCompno());
						params.put("ycrq", mOrder.getCarunitsdate());
						GetPrice("GetLycybcPrice", params, i,
								mListOrderDetails.size());
					}
				} else if (ordertype.equals("2")) {
					for (int i = 0; i < mListOrderDetails.size(); i++) {
						params = new AbRequestParams();
						params.put("seat", String.valueOf(mListOrderDetails
								.get(i).getSeat()));
						params.put("carmodel", mListOrderDetails.get(i)
								.getCarmodel());
						// When bclx is 1 the destination goes in mdd and the start in qsd; for any
						// other bclx the two are swapped.
						params.put(
								"mdd",
								application.mOrder.getBclx() == 1 ? mOrder
										.getCardest() : mOrder.getCarqsd());
						params.put("days",
								String.valueOf(mOrder.getCarunitdays()));
						params.put("qsd",
								application.mOrder.getBclx() == 1 ? mOrder
										.getCarqsd() : mOrder.getCardest());
						params.put("compno", mOrder.getCompno());
						params.put("ycrq", mOrder.getCarunitsdate());
						GetPrice("GetJcbcPrice", params, i,
								mListOrderDetails.size());
					}
				} else {
					for (int i = 0; i < mListOrderDetails.size(); i++) {
						params = new AbRequestParams();
						params.put("seat", String.valueOf(mListOrderDetails
								.get(i).getSeat()));
						params.put("carmodel", mListOrderDetails.get(i)
								.getCarmodel());
						params.put("gls", String.valueOf(mOrder.getCargls()));
						GetPrice("GetCybcPrice", params, i,
								mListOrderDetails.size());
					}
				}
			}
		});
		GetCarSeatByGet("GetCarSeat");
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onAdpterClick(int which, int i, Boolean isChecked) {
		switch (which) {
		case R.id.cbCheckBox:
			SpinnerData data = list.get(i);
			mOrderDetail = new OrderDetail();
			mOrderDetail.setRowid(i);
			mOrderDetail.setBillno(mOrder.getBillno());
			mOrderDetail.setCarmodel(data.getText());
			mOrderDetail.setSeat(Integer.parseInt(data.getValue()));
			if (isChecked) {
				mListOrderDetails.add(mOrderDetail);
			} else {
				for (int j = 0; j < mListOrderDetails.size(); j++) {
					if (mListOrderDetails.get(j).getRowid() == i) {
						mListOrderDetails.remove(j);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
		// Row taps only flip the checkbox; the selection list changes only through onAdpterClick.
		CheckBox cbCheckBox = (CheckBox) v.findViewById(R.id.cbCheckBox);
		cbCheckBox.setChecked(!cbCheckBox.isChecked());
	}

	/**
	 * GET with no parameters; on failure nothing is shown and list stays unset.
	 */
	public void GetCarSeatByGet(String menth) {
		String url = "http://service.example/api/" + menth;
		mAbHttpUtil.get(url, null, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				list = (List<SpinnerData>) AbJsonUtil.fromJson(content,
						new TypeToken<List<SpinnerData>>() {
						});
				myCarModelListAdapter = new CarModelListAdapter(
						SelectCar.this, list, R.layout.item_list_carmodel,
						new String[] { "text", "value" }, new int[] {
								R.id.cx, R.id.zws });
				myCarModelListAdapter.onListener(SelectCar.this);
				mListView.setAdapter(myCarModelListAdapter);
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

			}
		});
	}

	/**
	 * i is the index of the detail this reply belongs to, and length is the number of requests
	 * sent in this round. Replies can arrive in any order, and each touches only its own detail.
	 */
	public void GetPrice(String menth, AbRequestParams params, final int i,
			final int length) {
		String url = "http://service.example/api/" + menth;
		mAbHttpUtil.get(url, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				pm = (PriceModel) AbJsonUtil.fromJson(content, PriceModel.class);
				mListOrderDetails.get(i).setYprice(pm.getYPrice());
				mListOrderDetails.get(i).setUnitprice(pm.getZPrice());
				// Two selected cars priced 300 and 500 give TotalMoney 800 and PriceCount 2,
				// whatever order the replies come in.
				TotalMoney += pm.getZPrice();
				PriceCount++;
				mOrder.setTotalmoney(TotalMoney);
				// The order and details are republished to application on every reply, and
				// ShowSelectCars is started without extras.
				application.mOrder = mOrder;
				application.mlistOrderDetails = mListOrderDetails;
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// Opens the next screen once, when the last outstanding price has been counted. A
				// failed reply never increments PriceCount, so the screen is not opened and the
				// toast asks for a retry.
				if (PriceCount == length) {
					Intent intent = new Intent(SelectCar.this,
							ShowSelectCars.class);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				AbToastUtil.showToast(SelectCar.this, "价格获取失败,请重试");
			}
		});
	}
}
