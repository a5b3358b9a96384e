/*
 * Place search for map screens. The caller passes a "type" extra. Each text change sends a
 * suggestion request for the typed keyword in application.cityName, and the result listener
 * rebuilds mList and a new MapSugAdapter. Tapping a suggestion returns RESULT_OK with an Intent
 * whose action is the type and whose "node" extra is a Bundle holding the chosen ModelMapSug under
 * "node", then finishes. The SuggestionSearch is created in onCreate and destroyed in onDestroy.
 */
package wfp.mark.hgbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

import wfp.mark.R;
import wfp.mark.adapter.MapSugAdapter;
import wfp.mark.global.MyApplication;
import wfp.mark.pojo.ModelMapSug;

/**
 * 功能：地点搜索，输入关键字列出建议地点，点选后返回给地图页.
 */
public class SearchMapActivity extends AbActivity {

	private MyApplication application;
	private SuggestionSearch mSuggestionSearch = null;
	private EditText mKeyEditText;
	private ListView mListView;
	private List<ModelMapSug> mList = new ArrayList<ModelMapSug>();
	//起点start、途径点tjd、终点end
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_search_map);
		//布局自带返回按钮，不用标题栏
		getTitleBar().setVisibility(View.GONE);
		application = (MyApplication) this.getApplication();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getCharSequence("type") != null) {
			type = extras.getCharSequence("type").toString();
		}

		((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// A fresh list is started on every result. A null result, or one without
				// suggestions, leaves it empty.
				mList = new ArrayList<ModelMapSug>();
				if (res != null && res.getAllSuggestions() != null) {
					for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
						//没有坐标的建议无法定位，跳过
						if (info.key == null || info.pt == null) {
							continue;
						}
						ModelMapSug sug = new ModelMapSug();
						sug.setKey(info.key);
						sug.setCity(info.city);
						sug.setDistrict(info.district);
						sug.setLatitude(info.pt.latitude);
						sug.setLongitude(info.pt.longitude);
						mList.add(sug);
					}
				}
				//高亮文字固定在构造时，每次重建adapter
				mListView.setAdapter(new MapSugAdapter(SearchMapActivity.this, mList, mKeyEditText.getText().toString().trim()));
			}
		});

		// The result listener above uses mListView even though it is assigned only here. This
		// works because requests are sent only from text changes, after onCreate has finished.
		mListView = (ListView) findViewById(R.id.listView1);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAtPosition returns the adapter's item, here a ModelMapSug from the list
				// the adapter was built with.
				ModelMapSug sug = (ModelMapSug) parent.getItemAtPosition(position);
				Intent data = new Intent(type);
				Bundle bundle = new Bundle();
				// The suggestion is wrapped in its own Bundle under "node", and that Bundle is the
				// "node" extra. Callers therefore read getBundleExtra("node") and then
				// getSerializable("node").
				bundle.putSerializable("node", sug);
				data.putExtra("node", bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		mKeyEditText = (EditText) findViewById(R.id.tv_auto_key);
		mKeyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				// Clearing the box empties the list at once without sending a request.
				if (text.equals("")) {
					mList = new ArrayList<ModelMapSug>();
					mListView.setAdapter(new MapSugAdapter(SearchMapActivity.this, mList, ""));
					return;
				}
				// A request is sent on every text change with non-blank text.
				mSuggestionSearch.requestSuggest(new SuggestionSearchOption().keyword(text).city(application.cityName));
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The search is destroyed before super.onDestroy.
		mSuggestionSearch.destroy();
		super.onDestroy();
	}
}
