/*
 * Binds search suggestions to list rows, showing each suggestion's key with the typed text colored
 * blue, plus its city and district. The typed text is fixed at construction, and nothing in this
 * class changes it afterward. Rows reuse their child views through a ViewHolder kept in the row's
 * tag.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wfp.mark.R;
import wfp.mark.pojo.ModelMapSug;

public class MapSugAdapter extends BaseAdapter {
	private Context mContext;
	private List<ModelMapSug> mList;
	private String inputWords;

	public MapSugAdapter(Context context, List<ModelMapSug> data,String inputwords) {
		this.mContext = context;
		this.mList = data;
		this.inputWords = inputwords;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_map_item, parent, false);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.tv_key);
			holder.city = (TextView) convertView.findViewById(R.id.tv_city_district);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ModelMapSug mArticle = mList.get(position);
		
		SpannableStringBuilder key = new SpannableStringBuilder( mArticle.getKey());
		// highlight every literal occurrence of the typed words
		Pattern p = Pattern.compile(Pattern.quote(inputWords));
		// Matching is case-sensitive and does not overlap: typing "aa" against the key "aaa"
		// colors only the first two characters.
		Matcher m = p.matcher(key);
		
		while (m.find()) {
			int start = m.start();
	        int end = m.end();
	        // EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
	        // of a match.
	        key.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		holder.key.setText(key);
		// City and district are joined with no separator.
		holder.city.setText(mArticle.getCity()+""+mArticle.getDistrict());
		
		
		
		return convertView;
	}

	static class ViewHolder {

		TextView key;
		TextView city;
	}
}
