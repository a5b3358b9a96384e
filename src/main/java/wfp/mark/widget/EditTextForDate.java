/*
 * Provides a text field that takes dates only through a picker: keyboard input is off, and lifting
 * a finger on it opens a date or date-time dialog chosen by the configured format. The picked
 * milliseconds come back through the dialog's listener, are rendered by getStringDate with that
 * same format and replace the text, while any other outcome clears it. Only the two-argument
 * constructor reads format and icon from XML, and datePickerEnabled decides whether touches open a
 * dialog at all.
 */
package wfp.mark.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.text.SimpleDateFormat;

import wfp.mark.R;
import wfp.mark.custom.plugin.DatePickerDialog;
import wfp.mark.custom.plugin.DateTimePickerDialog;

public class EditTextForDate extends EditText {
	//上下文
	private Context mContext;
	// 是否可点击弹出
	private boolean datePickerEnabled = true;
	/**
	 * Replaced from XML in the two-argument constructor, where a missing attribute yields true, so
	 * the icon shows by default there.
	 */
	private boolean isshowicon = false;
	//日期格式
	private String mDateFormat = "yyyy-MM-dd HH:mm:ss";
	//控件图标
	private Drawable dateIcon;

	/**
	 * Reads no attributes, so the default format stays and no icon is drawn.
	 */
	public EditTextForDate(Context context) {
		super(context);
		mContext = context;
		setInputType(InputType.TYPE_NULL);
	}

	public EditTextForDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// 获取自定义属性值
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextForDate);
		//通过获取属性值包含图标和日期格式
		this.isshowicon = typeArray.getBoolean(0, true);
		// A missing format attribute comes back as null, which the check below treats as keep the
		// default.
		String dateFormat = typeArray.getString(1);
		typeArray.recycle();
		// 未设置日期格式时保留默认格式
		if (dateFormat != null) {
			this.mDateFormat = dateFormat;
		}

		//设置图标drawable
		if (this.isshowicon) {
			dateIcon = this.mContext.getResources().getDrawable(R.drawable.date);
			// Bounds must be set before setCompoundDrawables, which uses them to draw the icon at
			// a fixed 50 by 50 size on the right edge.
			dateIcon.setBounds(0, 0, 50, 50);
			this.setCompoundDrawables(null, null, dateIcon, null);
		}
		//输入类型设为空，禁止键盘输入
		this.setInputType(InputType.TYPE_NULL);
	}

	public EditTextForDate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.setInputType(InputType.TYPE_NULL);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//android 点击事件
		if (event.getAction() == MotionEvent.ACTION_UP) {

			Rect rect = new Rect();
			this.getGlobalVisibleRect(rect);
			rect.left = rect.right - 81;
			if (datePickerEnabled){
				// Matches the whole format string exactly, so a pattern outside these three cases
				// opens no dialog; mDateFormat is never null here because only non-null values are
				// assigned to it.
				switch (this.mDateFormat) {
					case "yyyy-MM-dd HH:mm:ss":
						DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
						dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
							@Override
							public void OnDateTimeSet(AlertDialog dialog, long date, int qk) {
								// qk of 0 writes the formatted pick; any other value clears the
								// field.
								if (qk==0) {
									setText(getStringDate(date));
								} else {
									setText("");
								}
							}
						});
						dateTimePickerDialog.show();
						break;
					// Uses the same date-time dialog as the case above; the seconds are dropped
					// only when the result is formatted with this pattern.
					case "yyyy-MM-dd HH:mm":
						DateTimePickerDialog dateTimePickerDialog1 = new DateTimePickerDialog(mContext, System.currentTimeMillis());
						dateTimePickerDialog1.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
							@Override
							public void OnDateTimeSet(AlertDialog dialog, long date, int qk) {
								if (qk==0) {
									setText(getStringDate(date));
								} else {
									setText("");
								}
							}
						});
						dateTimePickerDialog1.show();
						break;
					case "yyyy-MM-dd":
						DatePickerDialog datepickerDialog = new DatePickerDialog(mContext, System.currentTimeMillis());
						datepickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
							@Override
							public void OnDateSet(AlertDialog dialog, long date, int qk) {
								if (qk==0) {
									setText(getStringDate(date));
								} else {
									setText("");
								}
							}
						});
						datepickerDialog.show();
						break;
				}
			}
		}
		// Always forwarded, so the base EditText still handles the touch whether or not a dialog
		// opened.
		return super.onTouchEvent(event);
	}

	// change long to String date in mDateFormat
	@SuppressLint("SimpleDateFormat")
	public String getStringDate(Long date) {
		// Built on each call with the device's default locale and time zone; for example 0 with
		// the default pattern in a UTC zone gives 1970-01-01 00:00:00.
		SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
		String dateString = formatter.format(date);
		return dateString;
	}

	public boolean isDatePickerEnabled() {
		return datePickerEnabled;
	}

	public void setDatePickerEnabled(boolean datePickerEnabled) {
		this.datePickerEnabled = datePickerEnabled;
		// Turning the picker off clears the text; turning it back on leaves the text as it is.
		if (!datePickerEnabled) {
			this.setText("");
		}
	}
}
