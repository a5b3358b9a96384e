/*
 * Shows FilesImg entries as rows with the file name and a thumbnail. Rows are recycled through a
 * ViewHolder tag. Each bind resets the image to the placeholder, then asks AbImageLoader for the
 * picture at a fixed base address followed by the entry's img value. The caller's list is used by
 * reference.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;

import java.util.List;

import wfp.mark.R;
import wfp.mark.pojo.FilesImg;

/**
 * Image file rows: thumbnail loaded in the background, and the file name.
 */
public class FilesImgsListAdapter extends BaseAdapter {
	private List<FilesImg> mList;
	private LayoutInflater mInflater;
	private AbImageLoader mAbImageLoader;

	public FilesImgsListAdapter(Context context, List<FilesImg> list) {
		this.mList = list;
		mInflater = LayoutInflater.from(context);
		mAbImageLoader = AbImageLoader.getInstance(context);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_filesimg, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The img value is both the shown name and the last part of the image address, so the two
		// always match. An empty value still starts a download of the bare base address.
		String img = mList.get(position).getImg();
		holder.name.setText(img);
		// Reset before downloading so a recycled row does not show the previous file's thumbnail
		// while the new one loads.
		holder.img.setImageResource(R.drawable.default_pic);
		mAbImageLoader.download(holder.img, "http://service.example/images/files/" + img);
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
