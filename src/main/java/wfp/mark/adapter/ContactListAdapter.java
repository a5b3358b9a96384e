/*
 * Binds ContactMember entries to rows showing a contact name, phone number and checkbox. The box's
 * shown state comes from isCheckMap, keyed by row position. The checkbox listener only passes
 * changes on to the listener set through onListener and never writes isCheckMap. The map therefore
 * changes only through configCheckMap or when the caller writes the public map directly.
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
import wfp.mark.pojo.ContactMember;

public class ContactListAdapter extends BaseAdapter {

	/**
	 * Keys are row indexes, not contact ids; the caller reads and updates this map itself.
	 */
	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> isCheckMap=new HashMap<Integer, Boolean>(); 
	private List<ContactMember> mData;
	private int mResource;
	private int[] mTo;
	private LayoutInflater mInflater;
	private AdpterOnItemClick myAdpterOnclick;// 自定义事件监听器

	public ContactListAdapter(Context context,List<ContactMember> driverlist, int resource, int[] to) {
		this.mData = driverlist;
		this.mResource = resource;
		this.mTo = to;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// All positions start unchecked; rows added to the shared list later need another
		// configCheckMap call before getView reaches them.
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
			// mTo must hold at least two ids: index 0 for the name view and index 1 for the phone
			// view.
			holder.txContactName= AbViewHolder.get(convertView, mTo[0]);
			holder.txContactPhone = AbViewHolder.get(convertView, mTo[1]);
			holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheckBox);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
		final int fpostion=position;
	    // Attached before setChecked below, so if a recycled box's old state differs from the
	    // stored one, binding calls onAdpterClick for this position.
	    holder.cbCheck.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() { 
            public void onCheckedChanged(CompoundButton buttonView, 
                    boolean isChecked) { 
            	if (myAdpterOnclick != null) { 
            		int id=buttonView.getId() ;
                	myAdpterOnclick.onAdpterClick(id,fpostion, isChecked); 
            	}
            } 
        }); 
		
		holder.txContactName.setText(mData.get(position).getContact_name());
		holder.txContactPhone.setText(mData.get(position).getContact_phone());
		// Ticking a box does not update isCheckMap, so a row scrolled off and back shows the map's
		// value again; a missing key makes unboxing throw.
		holder.cbCheck.setChecked(isCheckMap.get(position));
		return convertView;
	}

	public static class Holder {
		public TextView txContactName;
		public TextView txContactPhone;
		public CheckBox cbCheck;
	}


}
