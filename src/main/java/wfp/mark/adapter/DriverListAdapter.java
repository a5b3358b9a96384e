/*
 * Binds Driver entries to numbered rows showing driver name, phone, car number, seat and a
 * checkbox. The box's shown state comes from isCheckMap, keyed by row position. The checkbox
 * listener only passes changes on to the listener set through onListener and leaves the map as it
 * is. Ticked state kept in the map must therefore be written by the caller or through
 * configCheckMap.
 */
package wfp.mark.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ab.util.AbViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wfp.mark.R;
import wfp.mark.pojo.Driver;

public class DriverListAdapter extends BaseAdapter {

	/**
	 * Keys are row indexes, so after the list is reordered an entry applies to whichever driver
	 * now holds that index.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> isCheckMap=new HashMap<Integer, Boolean>(); 
	private List<Driver> mData;
	private int mResource;
	private int[] mTo;
	private LayoutInflater mInflater;
	private AdpterOnItemClick myAdpterOnclick;// 自定义事件监听器

	public DriverListAdapter(Context context,List<Driver> driverlist, int resource, int[] to) {
		this.mData = driverlist;
		this.mResource = resource;
		this.mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Marks every current row unchecked; mData is the caller's list, so rows added later need
		// configCheckMap again before they are shown.
		configCheckMap(false); 
	}
	
	public void onListener(AdpterOnItemClick listener) { 
        this.myAdpterOnclick = listener; 
     } 
	
	
	//产生check map
	public void configCheckMap(boolean bool) { 
	    for (int i = 0; i < mData.size(); i++) { 
	      isCheckMap.put(i, bool); 
	    } 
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(mResource, null);
			// mTo must hold five ids, in order: name, phone, car number, seat, row number.
			holder.txDriverName= AbViewHolder.get(convertView, mTo[0]);
			holder.txDriverPhone = AbViewHolder.get(convertView, mTo[1]);
			holder.txCarNo = AbViewHolder.get(convertView, mTo[2]);
			holder.txSeat = AbViewHolder.get(convertView, mTo[3]);
			holder.txRowno = AbViewHolder.get(convertView, mTo[4]);
			holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		final int fpostion=position;
	    // Attached before setChecked, so binding a recycled box whose state differs from the
	    // stored value calls onAdpterClick for this position.
	    holder.cbCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { 
            public void onCheckedChanged(CompoundButton buttonView, 
                    boolean isChecked) { 
            	if (myAdpterOnclick != null) { 
            		int id=buttonView.getId() ;
                	myAdpterOnclick.onAdpterClick(id,fpostion, isChecked); 
            	}
            } 
        }); 
		holder.txDriverName.setText(mData.get(position).getDrivername());
		holder.txDriverPhone.setText(mData.get(position).getDriverphone());
		holder.txCarNo.setText(mData.get(position).getCarno());
		holder.txSeat.setText(mData.get(position).getSeat());
		// Row numbers are 1-based: position 0 shows "1". String.valueOf keeps setText from
		// treating the int as a resource id.
		holder.txRowno.setText(String.valueOf(position+1));
		// The map is not updated by taps, so this restores the last value set by configCheckMap or
		// the caller; a missing key makes unboxing throw.
		holder.cbCheck.setChecked(isCheckMap.get(position));
		return convertView;
	}

	public static class Holder {
		public TextView txDriverName;
		public TextView txDriverPhone;
		public TextView txCarNo;
		public TextView txSeat;
		public TextView txRowno;
		public CheckBox cbCheck;
	}


}
