/*
 * Date picker built from three NumberPickers for year, month and day, keeping the date in a
 * Calendar plus a separate day field. Each spinner's listener shifts mDate by the spinner's delta,
 * resizes the day range where needed, then calls onDateChanged. That callback reports mDate's
 * year, mDate's 0-based month and mDay. The year spinner is a seven-slot window that is re-centred
 * on mDate's year after every change. Month changes reset the day to 1.
 */
package wfp.mark.custom.plugin;

import android.content.Context;
import android.text.InputType;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.ab.util.AbDateUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import wfp.mark.R;

public class DatePicker extends FrameLayout {

	private final NumberPicker mYearSpinner;
	private final NumberPicker mMonthSpinner;
	private final NumberPicker mDaySpinner;

	private String[] mDateDisplayValues = new String[7];

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 get 31 days and months 4, 6, 9 and 11 get 30. Month 2
	 * matches neither list and gets 28 or 29 days depending on the leap year.
	 */
	String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = { "4", "6", "9", "11" };

	final List<String> list_big = Arrays.asList(months_big);
	final List<String> list_little = Arrays.asList(months_little);

	private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// The slot delta becomes a year delta: moving from slot 3 to slot 5 adds two years.
			// updateYearControl then rebuilds the labels and puts the spinner back on slot 3.
			mDate.add(Calendar.YEAR, newVal - oldVal);
			mYear = mDate.get(Calendar.YEAR);
			updateYearControl();
			updateDayControlForYear();
			onDateChanged();
		}
	};
	private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Month values run 1 to 12, so if the spinner wraps from 12 to 1 the delta is -11.
			// That moves mDate back to January of the same year.
			mDate.add(Calendar.MONTH, newVal - oldVal);
			mMonth = mMonthSpinner.getValue();
			updateDayControl(newVal);
			onDateChanged();
		}
	};
	private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			mDay = mDaySpinner.getValue();
			onDateChanged();
		}
	};

	/**
	 * These fields are initialised in declaration order before the constructor body runs, so the
	 * constructor can already read mMonth and mDay.
	 */
	private Calendar mDate = Calendar.getInstance();
	private int mYear = mDate.get(Calendar.YEAR);
	private int mMonth = mDate.get(Calendar.MONTH);
	private int mDay = mDate.get(Calendar.DAY_OF_MONTH);

	/**
	 * The callback used to indicate the user changed the date.
	 */
	public interface OnDateChangedListener {

		/**
		 * @param view
		 *            The view associated with this listener.
		 * @param year
		 *            The year that was set.
		 * @param monthOfYear
		 *            The month that was set (0-11) for compatibility with
		 *            {@link Calendar}.
		 * @param dayOfMonth
		 *            The day of the month that was set.
		 */
		void onDateChanged(DatePicker view, int year, int monthOfYear,
				int dayOfMonth, int qk);
	}

	private OnDateChangedListener mOnDateChangedListener;

	/**
	 * Each spinner's first child is cast to its EditText and given TYPE_NULL input, so values
	 * change by scrolling, not by typing.
	 */
	public DatePicker(Context context) {
		super(context);
		inflate(context, R.layout.datedialog, this);

		mYearSpinner = (NumberPicker) findViewById(R.id.np_date);
		mYearSpinner.setMinValue(0);
		mYearSpinner.setMaxValue(6);
		updateYearControl();
		mYearSpinner.setOnValueChangedListener(mOnYearChangedListener);

		((EditText) mYearSpinner.getChildAt(0)).setInputType(InputType.TYPE_NULL);

		mMonthSpinner = (NumberPicker) findViewById(R.id.np_hour);
		mMonthSpinner.setMaxValue(12);
		mMonthSpinner.setMinValue(1);
		mMonthSpinner.setValue(mMonth + 1);
		mMonthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		((EditText) mMonthSpinner.getChildAt(0)).setInputType(InputType.TYPE_NULL);

		mDaySpinner = (NumberPicker) findViewById(R.id.np_minute);
		mDaySpinner.setMaxValue(getDayOfMonth());
		mDaySpinner.setMinValue(1);
		mDaySpinner.setValue(mDay);
		mDaySpinner.setOnValueChangedListener(mOnDayChangedListener);
		((EditText) mDaySpinner.getChildAt(0)).setInputType(InputType.TYPE_NULL);
	}

	public int getDayOfMonth() {
		int day = Calendar.getInstance(Locale.CHINA).getActualMaximum(
				Calendar.DAY_OF_MONTH);
		return day;
	}

	private void updateDayControlForYear() {

		// Re-applies the day range for the shown month under the new mYear. Only month 2 depends
		// on the year, and the day value is not reset here.
		int mDIndex = mMonthSpinner.getValue();
		if (list_big.contains(String.valueOf(mDIndex))) {
			mDaySpinner.setMinValue(1);
			mDaySpinner.setMaxValue(31);
		} else if (list_little.contains(String.valueOf(mDIndex))) {
			mDaySpinner.setMinValue(1);
			mDaySpinner.setMaxValue(30);
		} else {
			if (AbDateUtil.isLeapYear(mYear)) {
				mDaySpinner.setMinValue(1);
				mDaySpinner.setMaxValue(29);
			} else {
				mDaySpinner.setMinValue(1);
				mDaySpinner.setMaxValue(28);
			}
		}
		mMonthSpinner.setValue(mDIndex);

	}

	private void updateYearControl() {

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mDate.getTimeInMillis());
		cal.add(Calendar.YEAR, -4);
		mYearSpinner.setDisplayedValues(null);
		// The loop starts four years back and steps forward before each label. The seven labels
		// therefore run from three years before mDate's year to three years after, with slot 3
		// holding mDate's year itself.
		for (int i = 0; i < 7; ++i) {
			cal.add(Calendar.YEAR, 1);
			mDateDisplayValues[i] = (String) DateFormat.format("yyyy", cal);
		}
		mYearSpinner.setDisplayedValues(mDateDisplayValues);
		mYearSpinner.setValue(3);
		mYearSpinner.invalidate();
	}

	private void updateDayControl(int newValue) {
		if (list_big.contains(String.valueOf(newValue))) {
			mDaySpinner.setMinValue(1);
			mDaySpinner.setMaxValue(31);
		} else if (list_little.contains(String.valueOf(newValue))) {
			mDaySpinner.setMinValue(1);
			mDaySpinner.setMaxValue(30);
		} else {
			int year_num = mDate.get(Calendar.YEAR);
			if (AbDateUtil.isLeapYear(year_num)) {
				mDaySpinner.setMinValue(1);
				mDaySpinner.setMaxValue(29);
			} else {
				mDaySpinner.setMinValue(1);
				mDaySpinner.setMaxValue(28);
			}
		}

		// After a month change the day always returns to 1, so a previous day such as 31 never
		// lies outside the new month's range.
		mDaySpinner.setValue(1);
		mDay = mDaySpinner.getValue();
	}

	public void setOnDateChangedListener(OnDateChangedListener callback) {

		mOnDateChangedListener = callback;
	}

	private void onDateChanged() {

		if (mOnDateChangedListener != null) {
			// mDate's own day of month is not reported; mDay is passed instead. The last argument
			// is always 0 here.
			mOnDateChangedListener.onDateChanged(this, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDay,0);
		}
	}

}
