/*
 * Builds an AlertDialog with three NumberPickers for day, hour and minute around a start time
 * given in milliseconds. The day picker's value counts days from mFirstDay, which is midnight
 * DAYS_BEFORE days before the start day, so value DAYS_BEFORE is the start day itself.
 * getDateTimeMillis turns the three picker values back into milliseconds. The set button hands
 * that to the listener with 0 as last argument and the clear button with 1. Without a listener set
 * through setOnDateTimeSetListener, the buttons only close the dialog.
 */
package wfp.mark.custom.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;

import wfp.mark.R;

/**
 * Date and time dialog with set, cancel and clear buttons. The date picker lists the days from
 * DAYS_BEFORE days before to DAYS_AFTER days after the given date; hour 0-23, minute 0-59.
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener{
	private static final int DAYS_BEFORE = 30;
	private static final int DAYS_AFTER = 365;

	private NumberPicker mDateSpinner;
	private NumberPicker mHourSpinner;
	private NumberPicker mMinuteSpinner;
	//第一个可选日期的零点
	private Calendar mFirstDay = Calendar.getInstance();

	public interface OnDateTimeSetListener {
		/**
		 * qk is 0 from the set button and 1 from the clear button; dateMillis is the picked time
		 * in both cases.
		 */
		void OnDateTimeSet(AlertDialog dialog, long dateMillis, int qk);
	}

	private OnDateTimeSetListener mOnDateTimeSetListener;

	public DateTimePickerDialog(Context context, long dateMillis) {
		super(context,R.style.dialog);

		View view = LayoutInflater.from(context).inflate(R.layout.datedialog, null);
		setView(view);
		mDateSpinner = (NumberPicker) view.findViewById(R.id.np_date);
		mHourSpinner = (NumberPicker) view.findViewById(R.id.np_hour);
		mMinuteSpinner = (NumberPicker) view.findViewById(R.id.np_minute);

		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(dateMillis);
		// mFirstDay is cut to midnight before shifting back, so each picker index maps to exactly
		// one calendar day, and index 0 is midnight 30 days before the start day.
		mFirstDay.setTimeInMillis(dateMillis);
		mFirstDay.set(Calendar.HOUR_OF_DAY, 0);
		mFirstDay.set(Calendar.MINUTE, 0);
		mFirstDay.set(Calendar.SECOND, 0);
		mFirstDay.set(Calendar.MILLISECOND, 0);
		mFirstDay.add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE);

		// 30 + 365 + 1 = 396 entries: 30 days before the start day, the start day itself, and 365
		// days after it, each formatted yyyy-MM-dd.
		String[] days = new String[DAYS_BEFORE + DAYS_AFTER + 1];
		Calendar cal = (Calendar) mFirstDay.clone();
		for (int i = 0; i < days.length; i++) {
			days[i] = (String) DateFormat.format("yyyy-MM-dd", cal);
			// Adding to DAY_OF_MONTH rolls months and years over, so the labels run correctly
			// across month and year ends.
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		// The range must cover the displayed values before they are set.
		mDateSpinner.setMinValue(0);
		mDateSpinner.setMaxValue(days.length - 1);
		mDateSpinner.setDisplayedValues(days);
		// Index 30 selects the start day. Hour and minute come from the original time, and its
		// seconds are dropped.
		mDateSpinner.setValue(DAYS_BEFORE);

		mHourSpinner.setMinValue(0);
		mHourSpinner.setMaxValue(23);
		mHourSpinner.setValue(date.get(Calendar.HOUR_OF_DAY));

		mMinuteSpinner.setMinValue(0);
		mMinuteSpinner.setMaxValue(59);
		mMinuteSpinner.setValue(date.get(Calendar.MINUTE));

		// 禁止键盘输入
		mDateSpinner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mHourSpinner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mMinuteSpinner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// Passing this routes the positive button to the onClick method of this class.
		setButton(BUTTON_POSITIVE, "设置", this);
		// A null listener means cancel only dismisses the dialog.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		setButton(BUTTON_NEUTRAL, "清空", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mOnDateTimeSetListener != null) {
					mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, getDateTimeMillis(), 1);
				}
			}
		});
		setTitle("设置日期时间");
	}

	/**
	 * 选中的日期、小时、分钟
	 */
	private long getDateTimeMillis() {
		// For example, index 32, hour 9 and minute 5 give mFirstDay plus 32 days at 09:05:00.000,
		// two days after the start day. Seconds and milliseconds are already zero from mFirstDay.
		Calendar cal = (Calendar) mFirstDay.clone();
		cal.add(Calendar.DAY_OF_MONTH, mDateSpinner.getValue());
		cal.set(Calendar.HOUR_OF_DAY, mHourSpinner.getValue());
		cal.set(Calendar.MINUTE, mMinuteSpinner.getValue());
		return cal.getTimeInMillis();
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mOnDateTimeSetListener != null) {
			mOnDateTimeSetListener.OnDateTimeSet(DateTimePickerDialog.this, getDateTimeMillis(), 0);
		}
	}
}
