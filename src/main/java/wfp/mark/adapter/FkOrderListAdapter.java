/*
 * Binds OrderModel records to list rows, showing days, start date, number, route as
 * origin-destination, a whole-number price and a status label mapped from an approval code. A row
 * is inflated only when no recycled view is offered. Its child views are then looked up once and
 * cached in a ViewHolder stored as the row's tag, so recycled rows only rebind text.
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

public class FkOrderListAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<OrderModel> mList;

	public FkOrderListAdapter(Context context, List<OrderModel> data) {
		this.mContext = context;
		this.mList = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows and never asks for a position.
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
			// Passing parent with attachToRoot false gives the row the parent's layout params
			// while leaving attachment to the list.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_fk_order, parent, false);
			holder = new ViewHolder();
			holder.tv_days = (TextView) convertView.findViewById(R.id.tv_days);
			holder.tv_carsdate = (TextView) convertView.findViewById(R.id.tv_carsdate);
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tv_qsd_mdd = (TextView) convertView.findViewById(R.id.tv_qsd_mdd);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_stauts = (TextView) convertView.findViewById(R.id.tv_stauts);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderModel mOrderModel = mList.get(position);
		holder.tv_days.setText(mOrderModel.getCarunitdays()+"天");
		holder.tv_carsdate.setText(mOrderModel.getCarunitsdate());
		holder.tv_carno.setText(mOrderModel.getCarno());
		holder.tv_qsd_mdd.setText(mOrderModel.getCarqsd()+"-"+mOrderModel.getCardest());
		// intValue() drops any fraction, so a price of 350.8 shows as 350 followed by the currency
		// suffix.
		holder.tv_price.setText(String.valueOf(mOrderModel.getUnitprice().intValue())+"元");
		holder.tv_stauts.setText(Getstate(mOrderModel.getApprovestate()));
		
		return convertView;
	}
	/**
	 * Maps approval codes 1, 2 and 3 to status labels, and any other code yields the empty string.
	 * state must not be null, since a switch on a null String throws NullPointerException.
	 */
	private String Getstate(String state){
		
		String keyString="";
		switch (state) {
		case "1":
			keyString="待审核";
			break;
		case "2":
			keyString="待调度";
			break;
		case "3":
			keyString="已调度";
			break;
		}
		
		return keyString;
		
	}

	static class ViewHolder {

		TextView tv_days;
		TextView tv_carsdate;
		TextView tv_carno;
		TextView tv_qsd_mdd;
		TextView tv_price;
		TextView tv_stauts;
	}

}
