/*
 * Fills list rows from OrderModel records with days, start date, number, route as
 * origin-destination, a whole-number price, whether the driver has viewed the order, and a remark.
 * It uses the same view-holder reuse as the other order list. Child views are looked up once per
 * inflated row, cached in a ViewHolder set as the row's tag, and rebound on every call.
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
import wfp.mark.pojo.OrderModel;

public class OrderListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<OrderModel> mList;

	public OrderListAdapter(Context context, List<OrderModel> data) {
		this.mContext = context;
		this.mList = data;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty. getItem and getView still read the list directly, which
		// works because the list view only asks for positions below getCount.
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
					R.layout.list_order_item, parent, false);
			holder = new ViewHolder();
			holder.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
			holder.tv_carsdate = (TextView) convertView.findViewById(R.id.tv_carsdate);
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tv_qsd_mdd = (TextView) convertView.findViewById(R.id.tv_qsd_mdd);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_driverlook = (TextView) convertView.findViewById(R.id.tv_driverlook);
			holder.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderModel mOrderModel = mList.get(position);
		holder.tv_days.setText(mOrderModel.getCarunitdays()+"天");
		holder.tv_carsdate.setText(mOrderModel.getCarunitsdate());
		holder.tv_carno.setText(mOrderModel.getCarno());
		holder.tv_qsd_mdd.setText(mOrderModel.getCarqsd()+"-"+mOrderModel.getCardest());
		// Only the integer part of the price is shown; for example, 120.5 displays as 120.
		holder.tv_price.setText(String.valueOf(mOrderModel.getUnitprice().intValue())+"元");
		// The boolean selects one of two fixed labels, viewed or not viewed.
		holder.tv_driverlook.setText(mOrderModel.getDriverlook()?"已查看":"未查看");
		holder.tv_bz.setText(mOrderModel.getBz());
		
		return convertView;
	}

	static class ViewHolder {

		TextView tv_days;
		TextView tv_carsdate;
		TextView tv_carno;
		TextView tv_qsd_mdd;
		TextView tv_price;
		TextView tv_driverlook;
		TextView tv_bz;
	}

}
