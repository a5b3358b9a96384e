/*
 * Lists Files entries by name only, one TextView per row. Rows are recycled, but no holder is
 * kept, so the name view is looked up with findViewById on every bind. The caller's list is used
 * by reference.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import wfp.mark.R;
import wfp.mark.pojo.Files;

/**
 * File bill rows showing the name.
 */
public class FilesListAdapter extends BaseAdapter {
	private List<Files> mList;
	private LayoutInflater mInflater;

	public FilesListAdapter(Context context, List<Files> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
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
		// A recycled row already has the item_list_files layout, so only a null convertView needs
		// inflating.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_files, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		name.setText(mList.get(position).getName());
		return convertView;
	}
}
