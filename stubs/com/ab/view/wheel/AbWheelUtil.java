// Stand-in for AndBase's AbWheelUtil (com.ab.view.wheel): date and time pickers made of AbWheelViews.
package com.ab.view.wheel;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AbWheelUtil {

	/** 年月日选择；确定把 yyyy-MM-dd 写进 textView，确定或取消都关掉对话框. */
	public static void initWheelDatePicker(final Activity activity, final TextView textView,
			final AbWheelView yearView, final AbWheelView monthView, final AbWheelView dayView,
			Button okBtn, Button cancelBtn, int defaultYear, int defaultMonth, int defaultDay,
			final int startYear, int yearCount, boolean initStart) {
		yearView.setItems(numbers(startYear, yearCount, "%d"));
		monthView.setItems(numbers(1, 12, "%02d"));
		dayView.setItems(numbers(1, 31, "%02d"));
		yearView.setCurrentItem(defaultYear - startYear);
		monthView.setCurrentItem(defaultMonth - 1);
		dayView.setCurrentItem(defaultDay - 1);
		if (initStart) {
			textView.setText(String.format(Locale.US, "%04d-%02d-%02d", defaultYear, defaultMonth, defaultDay));
		}
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int year = startYear + yearView.getCurrentItem();
				int month = monthView.getCurrentItem() + 1;
				int day = Math.min(dayView.getCurrentItem() + 1, daysOfMonth(year, month));
				textView.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
				AbDialogUtil.removeDialog(activity);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(activity);
			}
		});
	}

	/** 时分选择；确定把 HH:mm 写进 textView. */
	public static void initWheelTimePicker2(final Activity activity, final TextView textView,
			final AbWheelView minuteView, final AbWheelView hourView, Button okBtn, Button cancelBtn,
			int defaultHour, int defaultMinute, boolean initStart) {
		hourView.setItems(numbers(0, 24, "%02d"));
		minuteView.setItems(numbers(0, 60, "%02d"));
		hourView.setCurrentItem(defaultHour);
		minuteView.setCurrentItem(defaultMinute);
		if (initStart) {
			textView.setText(String.format(Locale.US, "%02d:%02d", defaultHour, defaultMinute));
		}
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				textView.setText(String.format(Locale.US, "%02d:%02d", hourView.getCurrentItem(), minuteView.getCurrentItem()));
				AbDialogUtil.removeDialog(activity);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(activity);
			}
		});
	}

	private static List<String> numbers(int start, int count, String format) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(String.format(Locale.US, format, start + i));
		}
		return list;
	}

	private static int daysOfMonth(int year, int month) {
		switch (month) {
		case 2:
			return AbDateUtil.isLeapYear(year) ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}
}
