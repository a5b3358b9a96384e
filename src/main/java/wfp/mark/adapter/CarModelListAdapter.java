/*
 * Binds a list of SpinnerData items to rows that show each item's text and value next to a
 * checkbox. The ticked state lives in isCheckMap, keyed by row position, rather than in the
 * recycled views. configCheckMap fills the map for the current positions. getView restores each
 * row's box from the map and then attaches a listener. That listener writes changes back to the
 * map and passes them to the listener set through onListener.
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
import wfp.mark.pojo.SpinnerData;

public class CarModelListAdapter extends BaseAdapter {

	/**
	 * Public so callers can read which rows are ticked; keys are row indexes, so an entry
	 * describes whatever item currently sits at that index.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> isCheckMap=new HashMap<Integer, Boolean>(); 
	private List<SpinnerData> mData;
	private int mResource;
	private int[] mTo;
	private LayoutInflater mInflater;
	private AdpterOnItemClick myAdpterOnclick;// 自定义事件监听器

	public CarModelListAdapter(Context context,List<SpinnerData> data, int resource, String[] from, int[] to) {
		this.mData = data;
		this.mResource = resource;
		this.mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Every position starts unchecked. mData is the caller's list by reference, so if it grows
		// later, configCheckMap must run again before those rows are drawn.
		configCheckMap(false); 
	}
	
	public void onListener(AdpterOnItemClick listener) { 
        this.myAdpterOnclick = listener; 
     } 
	
	
	//产生check map
	public void configCheckMap(boolean bool) { 
	    // Writes only keys 0 to size-1; keys left over from a longer earlier list are not removed.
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
			// mTo needs at least two ids: index 0 for the model text and index 1 for the seat
			// value.
			holder.txCarModel= AbViewHolder.get(convertView, mTo[0]);
			holder.txCarSeat = AbViewHolder.get(convertView, mTo[1]);
			// The checkbox id is fixed rather than taken from mTo, so every row layout must
			// contain cbCheckBox.
			holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		// Each call gives a recycled view a fresh listener that captures this position, so it
		// never reports the row the view showed before.
		final int fpostion=position;
	    // The stored state is set before the listener, so binding fires no onAdpterClick.
		holder.cbCheck.setOnCheckedChangeListener(null);
		// Unboxing throws if this position has no map entry.
		holder.cbCheck.setChecked(isCheckMap.get(position));
	    holder.cbCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { 
            public void onCheckedChanged(CompoundButton buttonView, 
                    boolean isChecked) { 
            	isCheckMap.put(fpostion, isChecked);
            	if (myAdpterOnclick != null) { 
            		int id=buttonView.getId() ;
                	myAdpterOnclick.onAdpterClick(id,fpostion, isChecked); 
            	}
            } 
        }); 
		holder.txCarModel.setText(mData.get(position).getText());
		holder.txCarSeat.setText(mData.get(position).getValue());
		return convertView;
	}

	public static class Holder {
		public TextView txCarModel;
		public TextView txCarSeat;
		public CheckBox cbCheck;
	}


}
