/*
 * Shows DriverCbCarFy records, one per row of the item_list_cbcarfy layout: year, driver name, car
 * number, fee name and three amounts. Rows are reused through a ViewHolder kept in the view's tag,
 * so the seven text views are looked up only when a row is first inflated. getView then copies the
 * record at the given position into those views.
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
import wfp.mark.pojo.DriverCbCarFy;

public class DriverFyListAdapter extends BaseAdapter{
	private Context mContext;
	private List<DriverCbCarFy> mList;
	
	
	public DriverFyListAdapter(Context context,List<DriverCbCarFy> list){
		mContext=context;
		mList=list;

	}
	
	public int getCount() {
		// A null list counts as empty, which keeps getView from being called; getItem has no such
		// guard.
		return mList == null ? 0 : mList.size();

	}

	
	public Object getItem(int position) {
		return mList.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder holder;
		if(convertview==null){
			// Inflating with the parent but without attaching applies the parent's layout params
			// to the row.
			convertview=LayoutInflater.from(mContext).inflate(R.layout.item_list_cbcarfy,parent,false );
			holder=new ViewHolder();
			holder.tv_year=(TextView) convertview.findViewById(R.id.year);
			holder.tv_name=(TextView) convertview.findViewById(R.id.drivername);
			holder.tv_carno=(TextView) convertview.findViewById(R.id.carno);
			holder.tv_fyname=(TextView) convertview.findViewById(R.id.fyname);
			holder.tv_price=(TextView) convertview.findViewById(R.id.price);
			holder.tv_yprice=(TextView) convertview.findViewById(R.id.yprice);
			holder.tv_ysprice=(TextView) convertview.findViewById(R.id.ysprice);
			convertview.setTag(holder);
		
		}else{
			holder=(ViewHolder) convertview.getTag();
		}
		DriverCbCarFy mCbcarModel= mList.get(position);
		// Year is converted with String.valueOf, since setText with a raw int would be read as a
		// resource id.
		holder.tv_year.setText(String.valueOf(mCbcarModel.getYear()));
		holder.tv_name.setText(mCbcarModel.getDrivername());
		holder.tv_carno.setText(mCbcarModel.getCarno());
		holder.tv_fyname.setText(mCbcarModel.getFyname());
		// intValue drops any fraction, so an amount of 12.9 shows as 12; a null amount throws
		// here.
		holder.tv_price.setText(String.valueOf(mCbcarModel.getPrice().intValue()));
		holder.tv_yprice.setText(String.valueOf(mCbcarModel.getYprice().intValue()));
		holder.tv_ysprice.setText(String.valueOf(mCbcarModel.getYsprice().intValue()));
		return convertview;
	}
		
	
	static class ViewHolder{
		TextView tv_year;
		TextView tv_name;
		TextView tv_carno;
		TextView tv_fyname;
		TextView tv_price;
		TextView tv_yprice;
		TextView tv_ysprice;
	}
}
