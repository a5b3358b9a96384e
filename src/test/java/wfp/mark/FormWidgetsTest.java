/*
 * Checks the date pickers on the order forms and the days field worked out from two dates. Helpers
 * tap a field with real touch events, turn a picker's NumberPicker through the private
 * setValueInternal so its change listener fires as a wheel turn would, and press a dialog button
 * and then run the main looper. The date picker uses the columns np_date, np_hour and np_minute
 * for year, month and day. The date-time picker uses them for date, hour and minute. In the year
 * column the current year is the displayed value at index 3.
 */
package wfp.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.ab.util.AbDateUtil;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wfp.mark.custom.plugin.DatePickerDialog;
import wfp.mark.custom.plugin.DateTimePickerDialog;
import wfp.mark.hgbs.JcbcActivity;
import wfp.mark.hgbs.LybcActivity;
import wfp.mark.hgbs.MainActivity;
import wfp.mark.lib.Tools;
import wfp.mark.pojo.Order;

public class FormWidgetsTest extends AppTestBase {

	/**
	 * The order of type 1 is put on the app before launch so the form finds it when it is created.
	 */
	private static LybcActivity lybc() {
		login("admin", "123456");
		Order order = new Order();
		order.setType(1);
		app().mOrder = order;
		return launch(LybcActivity.class);
	}

	/** Taps a date field as a finger does and returns the picker it opens. */
	private static Dialog tap(View field) {
		// A down and an up at the same point 50 ms apart make a tap; the field is driven by touch
		// events rather than performClick.
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		return ShadowDialog.getLatestDialog();
	}

	/** Turns a picker to a value the way its wheel does: value set, change listener told. */
	private static void turn(Dialog d, int id, int value) throws Exception {
		// setValueInternal with true sets the value and calls the OnValueChangeListener, which
		// setValue alone does not do.
		Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
		m.setAccessible(true);
		m.invoke(d.findViewById(id), value, true);
	}

	private static NumberPicker picker(Dialog d, int id) {
		return (NumberPicker) d.findViewById(id);
	}

	private static void press(Dialog d, int which) {
		((AlertDialog) d).getButton(which).performClick();
		// Running the main looper lets the work posted by the click, such as writing the field and
		// dismissing, happen before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Date field → DatePickerDialog, Set writes yyyy-MM-dd; date-time field → Set writes yyyy-MM-dd HH:mm, Clear empties. */
	@Test
	public void datePickersWriteTheirFields() throws Exception {
		LybcActivity lybc = lybc();
		EditText sdate = (EditText) lybc.findViewById(R.id.sdate);
		Dialog date = tap(sdate);
		assertTrue(date instanceof DatePickerDialog);
		// The current year, read from the centre index 3 of the year column.
		String year = picker(date, R.id.np_date).getDisplayedValues()[3];
		// Picks 3 or 4, whichever the month is not already, so the turn is a real change; both are
		// one digit, so the text carries "-0" before them.
		int month = picker(date, R.id.np_hour).getValue() == 3 ? 4 : 3;
		turn(date, R.id.np_hour, month);
		turn(date, R.id.np_minute, 15);
		press(date, AlertDialog.BUTTON_POSITIVE);
		// Set writes yyyy-MM-dd, e.g. "2024-04-15".
		assertEquals(year + "-0" + month + "-15", sdate.getText().toString());

		MainActivity main = launch(MainActivity.class);
		click(main, R.id.ll_Jcbc);
		JcbcActivity jcbc = follow(main, JcbcActivity.class);
		EditText qfsj = (EditText) jcbc.findViewById(R.id.qfsj);
		Dialog time = tap(qfsj);
		assertTrue(time instanceof DateTimePickerDialog);
		// Index 31 of the date column is turned to, and its label is read after the turn because
		// it names the date chosen.
		turn(time, R.id.np_date, 31);
		turn(time, R.id.np_hour, 9);
		turn(time, R.id.np_minute, 5);
		String day = picker(time, R.id.np_date).getDisplayedValues()[31];
		press(time, AlertDialog.BUTTON_POSITIVE);
		// Hour and minute are padded to two digits: 9 and 5 become "09:05".
		assertEquals(day + " 09:05", qfsj.getText().toString());
		// The neutral button is Clear and empties the field.
		press(tap(qfsj), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("", qfsj.getText().toString());
	}

	/** Day counts: Tools.getDateSpanCount and the form's days field that follows the two dates. */
	@Test
	public void daysFollowDates() {
		// Only the difference in days is counted: 28 Feb to 1 Mar is 2 days in a leap year and 1
		// otherwise.
		assertEquals(2, Tools.getDateSpanCount("2024-02-28", "2024-03-01"));
		assertEquals(1, Tools.getDateSpanCount("2023-02-28", "2023-03-01"));
		// Dates given in reverse order give a negative count.
		assertEquals(-2, Tools.getDateSpanCount("2024-03-01", "2024-02-28"));
		// A day that does not exist, such as 29 Feb in a common year, and an empty date both give
		// 0.
		assertEquals(0, Tools.getDateSpanCount("2023-02-29", "2023-03-01"));
		assertEquals(0, Tools.getDateSpanCount("", "2023-03-01"));

		LybcActivity lybc = lybc();
		EditText sdate = (EditText) lybc.findViewById(R.id.sdate);
		EditText edate = (EditText) lybc.findViewById(R.id.edate);
		EditText days = (EditText) lybc.findViewById(R.id.days);
		// Toasts are reset so the count below sees only the toasts the form shows.
		ShadowToast.reset();
		edate.setText("");
		// With the end date empty, the days field shows 1.
		assertEquals("1", days.getText().toString());
		sdate.setText("2024-02-27");
		edate.setText("2024-03-01");
		// 27 Feb to 1 Mar 2024 differs by 3 days, and the field shows 4, counting both end days.
		assertEquals("4", days.getText().toString());
		assertEquals(0, ShadowToast.shownToastCount());
		edate.setText("2024-02-20");
		// An end date before the start date is refused with date_error3.
		assertEquals(lybc.getString(R.string.date_error3), ShadowToast.getTextOfLatestToast());
	}

	/** The date picker turned to February of a leap year offers the 29th. */
	@Test
	public void datePickerLeapFebruary() throws Exception {
		LybcActivity lybc = lybc();
		EditText sdate = (EditText) lybc.findViewById(R.id.sdate);
		Dialog date = tap(sdate);
		int now = Integer.parseInt(picker(date, R.id.np_date).getDisplayedValues()[3]);
		// Searches upward from now-4 for a leap year, so the result is at most now-1; for example,
		// with now 2027 the search reaches 2024.
		int leap = now - 4;
		while (!AbDateUtil.isLeapYear(leap)) {
			leap++;
		}
		// a move of leap+1-now years, then one year back (the picker recentres on index 3 after each move)
		if (leap + 1 != now) {
			// For example, with now 2027 and leap 2024, index 1 moves two years back to 2025, and
			// index 2 below moves one more to 2024; with now 2025 and leap 2024 only that last
			// step is needed.
			turn(date, R.id.np_date, 3 + leap + 1 - now);
		}
		turn(date, R.id.np_date, 2);
		assertEquals(String.valueOf(leap), picker(date, R.id.np_date).getDisplayedValues()[3]);
		turn(date, R.id.np_hour, 2);
		// In a leap February the day column runs to 29.
		assertEquals(29, picker(date, R.id.np_minute).getMaxValue());
		turn(date, R.id.np_minute, 29);
		press(date, AlertDialog.BUTTON_POSITIVE);
		assertEquals(leap + "-02-29", sdate.getText().toString());
	}
}
