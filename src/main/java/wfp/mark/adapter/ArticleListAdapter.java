/*
 * Binds a list of Article objects to ListView rows. getView inflates cxzs_item_list only when no
 * recycled row is given and keeps its two child views in a ViewHolder tag, then writes the title
 * and starts the picture load. The list is held by reference, so a caller that changes it must
 * call notifyDataSetChanged.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;

import java.util.List;

import wfp.mark.R;
import wfp.mark.pojo.Article;

/**
 * Article rows: title, and the picture when the article has one.
 */
public class ArticleListAdapter extends BaseAdapter {
	private List<Article> mList;
	private LayoutInflater mInflater;
	private AbImageLoader mAbImageLoader;

	public ArticleListAdapter(Context context, List<Article> list) {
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
		// Row ids are plain positions, so an id names a different article after the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cxzs_item_list, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.itemsIcon);
			holder.title = (TextView) convertView.findViewById(R.id.itemsTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Article article = mList.get(position);
		holder.title.setText(article.getNewsTitle());
		// The placeholder is set first so a recycled row never keeps the previous article's
		// picture. With no picture URL the placeholder stays; otherwise the loader replaces it.
		holder.icon.setImageResource(R.drawable.default_pic);
		if (!TextUtils.isEmpty(article.getPicURL())) {
			mAbImageLoader.download(holder.icon, article.getPicURL());
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
