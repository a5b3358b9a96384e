/*
 * Shows the order-detail lines held by the application object as rows, with car model and seat
 * count as text and the two prices as whole numbers in edit fields. The caller supplies both the
 * layout and the view ids. mTo must list at least four ids in this order: model, seat, original
 * price, quoted price. The last two must point at EditText views.
 */
package wfp.mark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbViewHolder;

import java.util.List;

import wfp.mark.global.MyApplication;
import wfp.mark.pojo.OrderDetail;
import wfp.mark.pojo.User;

public class SelectCarModelListAdapter extends BaseAdapter {

	private MyApplication application;
	private List<OrderDetail> mData;
	private int mResource;
	private int[] mTo;
	private LayoutInflater mInflater;
	private User mUser=null;

	public static class Holder {
		public TextView txCarModel;
		public TextView txCarSeat;
		public EditText etYprice;
		public EditText etZPrice;
	}

	/**
	 * 初始化适配器.
	 * 
	 * @param context
	 *            Context
	 * @param app
	 *            提供订单明细列表的应用对象
	 * @param resource
	 *            列表项布局
	 * @param to
	 *            要映射的视图ID数组
	 * @param user
	 *            当前用户
	 */
	public SelectCarModelListAdapter(
			Context context, MyApplication app, int resource, int[] to,User user) {
		application=app;
		// mData refers to the same list object this application field holds now. Later changes to
		// that list's contents show up here, but assigning a new list to the field does not. It
		// must not be null, because getCount calls size() on it directly.
		mData=application.mlistOrderDetails;
		
		mResource = resource;
		mTo = to;
		mUser=user;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		final Holder holder;
		if (view == null) {
			holder = new Holder();

			view = mInflater.inflate(mResource, null);

			holder.txCarModel = AbViewHolder.get(view, mTo[0]);

			holder.txCarSeat = AbViewHolder.get(view, mTo[1]);

			holder.etYprice = AbViewHolder.get(view, mTo[2]);

			holder.etZPrice = AbViewHolder.get(view, mTo[3]);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.txCarModel.setText(mData.get(position)
				.getCarmodel());
		
		holder.txCarSeat.setText(mData.get(position).getSeat()+"");
		
		holder.etYprice.setText(mData.get(position).getYprice().intValue()+"");//原价

		holder.etZPrice.setText(mData.get(position).getUnitprice().intValue()+"");//自报价

		return view;
	}
}
