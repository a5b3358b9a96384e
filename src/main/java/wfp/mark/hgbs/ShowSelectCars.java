/*
 * Sends an order and its car lines to a web API, then returns to the main screen. onCreate takes
 * the user, the order and the detail list from the shared application object and binds them to a
 * list adapter. The button works only for order types 1, 2 and 3: it resets mPostedCars and posts
 * the order. PostData's success handler then posts each detail through PostData again and counts
 * those replies, and Submit runs when the count equals the detail list size.
 */
package wfp.mark.hgbs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.SelectCarModelListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.OrderDetail;
import wfp.mark.pojo.User;

public class ShowSelectCars extends AbActivity {
	private AbHttpUtil mAbHttpUtil = null;

	private ListView mListView = null;

	private Button mButton = null;

	private SelectCarModelListAdapter myCarModelListAdapter = null;

	private User mUser = null;

	private MyApplication application;

	private List<OrderDetail> mListOrderDetails = new ArrayList<OrderDetail>();

	/**
	 * Counts successful AddOrderCar replies for the current submit; the reset in the click handler
	 * lets a repeated submit start again from zero.
	 */
	private int mPostedCars = 0;// 已保存的车辆数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carmodelresult);
		application = (MyApplication) getApplication();
		// Without a logged-in user, CheckLogin is called, mUser stays null, and that null is what
		// the adapter receives.
		if (application.mUser == null) {
			application.CheckLogin(this);
		} else {
			mUser = application.mUser;
		}
		// The field keeps its empty list unless the application already holds one.
		if (application.mlistOrderDetails != null) {
			mListOrderDetails = application.mlistOrderDetails;
		}
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mListView = (ListView) findViewById(R.id.mListView);
		mButton = (Button) findViewById(R.id.get_value);

		myCarModelListAdapter = new SelectCarModelListAdapter(this,
				application, R.layout.item_list_selectcarmodel, new int[] {
						R.id.tvCarModel, R.id.tvCarSeat, R.id.etYPrice,
						R.id.etZPrice }, mUser);
		mListView.setAdapter(myCarModelListAdapter);
		mButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
				// Any other type leaves the press with no effect.
				switch (application.mOrder.getType()) {
				case 1:
				case 2:
				case 3:
					// The order goes out first. Its answer posts one AddOrderCar per detail, and the
					// answer of the last one shows the success toast and returns to MainActivity.
					mPostedCars = 0;
					PostData("AddOrder", application.mOrder.getParams());
					break;
				}
			}
		});
	}

	/**
	 * finish() closes this screen after MainActivity starts, so Back does not lead to the
	 * submitted form.
	 */
	private void Submit() {
		AbToastUtil.showToast(this, "订单提交成功,请等待管理员审核");
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * menth is both the API method name added to the URL and the key that picks the branch in
	 * onSuccess.
	 */
	private void PostData(final String menth, AbRequestParams params) {
		mAbHttpUtil.post("http://server.example/api/" + menth, params,
				new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					public void onSuccess(int statusCode, String content) {
						if (menth.equals("AddOrder")) {
							for (int i = 0; i < application.mlistOrderDetails.size(); i++) {
								PostData("AddOrderCar",
										application.mlistOrderDetails.get(i).getParams());
							}
						} else if (++mPostedCars == application.mlistOrderDetails.size()) {
							Submit();
						}
					}

					// 开始执行前
					public void onStart() {
					}

					// 完成后调用，失败，成功
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
										  Throwable error) {


						// Failures only show the error message and leave the screen open.
						AbToastUtil.showToast(ShowSelectCars.this, error
								.getMessage());

					}
				});
	}

}
