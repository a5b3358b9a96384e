/*
 * Shows a driver list fetched from the API, filters it by seat as the user types, and collects
 * checked drivers. GetDriverListByGet parses the JSON reply into list and builds a new adapter,
 * which reports checkbox changes back through onAdpterClick. Those callbacks add drivers to or
 * remove them from mListDriver by position in list. The confirm button appends mListDriver to
 * application.driverlist and closes when isAddDriver is set; otherwise it replaces driverlist and
 * opens SmsActivity.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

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
import wfp.mark.adapter.AdpterOnItemClick;
import wfp.mark.adapter.DriverListAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.Driver;

public class TxlActivity extends AbActivity implements AdapterView.OnItemClickListener,
		AdpterOnItemClick {
	private AbHttpUtil mAbHttpUtil = null;
	
	private AbRequestParams params=null;

    private ListView mListView = null;

	private Button mButton = null;
	
	private EditText keyWorldsView=null;

	private MyApplication application;

	private DriverListAdapter driverListAdapter = null;

    /**
     * Holds the drivers from the last successful fetch; positions reported by the adapter index
     * into it, so it must match the adapter on screen.
     */
    private List<Driver> list = new ArrayList<Driver>();
    /**
     * Checked drivers. It is not cleared when a new filter reloads the list, so drivers checked
     * earlier stay selected even when no longer shown.
     */
    private List<Driver> mListDriver = new ArrayList<Driver>();

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.drivertxl);
		application = (MyApplication) getApplication();
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		mListView = (ListView) findViewById(R.id.mListView);
		mButton = (Button) findViewById(R.id.get_value);
		keyWorldsView = (EditText) findViewById(R.id.tv_search_txt);
		mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取列表中选择的车辆信息
                if (application.isAddDriver) {
                    application.driverlist.addAll(mListDriver);
                    finish();
                } else {
                    // Assigns the list object itself, so application.driverlist and this field are
                    // the same list.
                    application.driverlist = mListDriver;
                    Intent intent = new Intent(TxlActivity.this,
                            SmsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
		});
		keyWorldsView.setFocusable(true);
		keyWorldsView.requestFocus();
		// Focus was just requested, so this normally toggles the keyboard. The 100 ms delay in
		// onFocusChange lets the window settle first.
		onFocusChange(keyWorldsView.isFocused(), keyWorldsView);
		keyWorldsView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// Every non-empty edit sends a new request with the text as "seat". Clearing the
				// field loads every driver again, as the first load does.
				if (cs.length() > 0) {
				    params=new AbRequestParams();
					params.put("seat", cs.toString());
					GetDriverListByGet("GetDriver", params);
				} else {
					GetDriverListByGet("GetDriver", null);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		GetDriverListByGet("GetDriver", null);
		mListView.setOnItemClickListener(this);
	}
// 根据EditText的焦点显示或隐藏软键盘
	private void onFocusChange(final boolean hasFocus, final EditText mEditText) {
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) mEditText
						.getContext().getSystemService(INPUT_METHOD_SERVICE);
				if (hasFocus) {
					// toggleSoftInput shows the keyboard when it is hidden and hides it when it is
					// shown.
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
				}
			}
		}, 100L);
	}

	/**
	 * A null param fetches the unfiltered list; otherwise the "seat" value goes along as a query
	 * parameter.
	 */
	public void GetDriverListByGet(String menth, AbRequestParams param) {
		mAbHttpUtil.get("http://server.example/api/" + menth, param,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// Replaces the list reference, and a new adapter is built over it, so
						// positions from the previous adapter no longer apply.
						list = (List<Driver>) AbJsonUtil.fromJson(content,
                                new TypeToken<List<Driver>>() {
                                });
						driverListAdapter = new DriverListAdapter(
								TxlActivity.this,
								list,
								R.layout.item_list_drivers,
                                new int[] { R.id.drivername, R.id.driverphone, R.id.carno,
										R.id.seat, R.id.rowno });
						// Registers this activity so checkbox changes in rows arrive in
						// onAdpterClick.
						driverListAdapter.onListener(TxlActivity.this);
						mListView.setAdapter(driverListAdapter);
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
						// On failure the previously shown list stays in place.
						AbToastUtil.showToast(TxlActivity.this, "查询失败");

					}
				});
	}
    @Override
	public void onAdpterClick(int which, int postion, Boolean checked) {
		switch (which) {
		case R.id.cbCheckBox:
			Driver dr = list.get(postion);
			if (checked) {
                mListDriver.add(dr);
            } else {
                // On uncheck, every entry whose car number matches the unchecked driver's is
                // removed from the selection.
                for (int index = 0; index < mListDriver.size(); index++) {
					if(mListDriver.get(index).getCarno()==dr.getCarno()){
						mListDriver.remove(index);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemLayout,
			int position, long id) {
		CheckBox cbCheckBox = (CheckBox) itemLayout
				.findViewById(R.id.cbCheckBox);
		// Only flips the row's checkbox; any selection change comes from the adapter's callback,
		// not from here.
		if (!cbCheckBox.isChecked()) {
			cbCheckBox.setChecked(true);
		} else {
			cbCheckBox.setChecked(false);
		}
	}

}
