/*
 * Dialog that hosts a DatePicker and reports the chosen date as epoch milliseconds, together with
 * a clear flag, to an OnDateSetListener. Picker changes copy year, month and day into mDate and
 * refresh the title. The set button reports mDate with the current flag. The clear button forces
 * the flag to 1 and reports. Cancel reports nothing.
 */
package wfp.mark.custom.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

import wfp.mark.R;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener{
	private DatePicker mDatePicker;
	private Calendar mDate=Calendar.getInstance();
	
	
	/**
	 * 1 marks a clear request. Any later picker change sets it back to 0, because the picker
	 * always passes 0.
	 */
	private int isqk=0;
	
	
	public interface OnDateSetListener {
		void OnDateSet(AlertDialog alertDialog, long date,int qk);
	}
	
	private OnDateSetListener mOnDateSetListener;
	
	public DatePickerDialog(Context context, long date) {
		super(context,R.style.dialog);
		
		mDatePicker=new DatePicker(context);
		setView(mDatePicker);
		mDatePicker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth,int qk) {
				mDate.set(Calendar.YEAR,year);
				mDate.set(Calendar.MONTH,monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH,dayOfMonth);
				updateTitle(mDate.getTimeInMillis());
				isqk=qk;
			}
		});
		
		setButton("设置", this);
		setButton2("取消", (DialogInterface.OnClickListener) null);
		setButton3("清空",  new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isqk=1;
				if (mOnDateSetListener != null) {
					mOnDateSetListener.OnDateSet(DatePickerDialog.this, mDate.getTimeInMillis(),isqk);
				}
			}
		});
		
		// Only mDate takes the given time, while the picker starts at today. Its first change
		// therefore overwrites mDate's year, month and day with the picker's values, and the time
		// of day is kept.
		mDate.setTimeInMillis(date);
		updateTitle(mDate.getTimeInMillis());
	}
	
	private void updateTitle(long date) {
		int flag=DateUtils.FORMAT_SHOW_WEEKDAY|DateUtils.FORMAT_SHOW_YEAR|DateUtils.FORMAT_SHOW_DATE;
		this.setTitle(DateUtils.formatDateTime(this.getContext(), date,flag));
	}
	
	public void setOnDateSetListener(OnDateSetListener callBack) {
		mOnDateSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnDateSetListener != null) {
			mOnDateSetListener.OnDateSet(DatePickerDialog.this, mDate.getTimeInMillis(),isqk);
		}
	}


	
}
