/*
 * Static helpers that read the current time through the default Calendar and time zone, format
 * dates as yyyy-MM-dd and read the installed version code.
 */
package wfp.mark.lib;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and version helpers.
 */
public class Tools {

	/**
	 * 当前时间，按pattern格式化
	 */
	public static String GetNowDate(String pattern) {
		// A formatter is created per call, so no SimpleDateFormat, which is not thread-safe, is
		// shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	public static int GetNowYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 已安装的版本号，出错时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * end - start in whole days (yyyy-MM-dd); 0 when either text is not a date yet.
	 */
	public static int getDateSpanCount(String start, String end) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Non-lenient parsing rejects a month 13 or a 30 February instead of rolling it into the
		// next month.
		df.setLenient(false);
		// UTC: every day is exactly 24 hours long
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long ms = df.parse(end).getTime() - df.parse(start).getTime();
			// From the 1st to the 4th of a month this gives 3. An end before the start gives a
			// negative count.
			return (int) (ms / (24L * 60 * 60 * 1000));
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 本月第一天
	 */
	public static String getFirstDay() {
		Calendar c = Calendar.getInstance();
		// Only the day changes; the time of day stays at now, which the yyyy-MM-dd output drops.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/**
	 * 本月最后一天
	 */
	public static String getLastDay() {
		Calendar c = Calendar.getInstance();
		// getActualMaximum gives 28 to 31, depending on month and year.
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}
}
