/*
 * Works like the date field but always opens the date-time dialog on a finger lift, whatever
 * format is configured; the format only decides how the picked milliseconds are written into the
 * text. Keyboard input is off in every constructor, and a confirmed pick replaces the text while
 * any other outcome clears it. Format and icon come from the EditTextForDate attribute set, and
 * only through the two-argument constructor.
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
import wfp.mark.custom.plugin.DateTimePickerDialog;

public class EditTextForTime extends EditText {
    //上下文
    private Context mContext;
    // 是否可点击弹出
    private boolean datePickerEnabled = true;
    /**
     * Set from XML only in the two-argument constructor, defaulting to true there when the
     * attribute is absent.
     */
    private boolean isshowicon = false;
    //日期格式
    private String mDateFormat = "yyyy-MM-dd HH:mm:ss";
    //控件图标
    private Drawable dateIcon;

    public EditTextForTime(Context context) {
        super(context);
        mContext = context;
        setInputType(InputType.TYPE_NULL);
    }

    public EditTextForTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // 获取自定义属性值
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextForDate);
        //通过获取属性值包含图标和日期格式
        this.isshowicon = typeArray.getBoolean(0, true);
        String dateFormat = typeArray.getString(1);
        typeArray.recycle();
        // 未设置日期格式时保留默认格式
        if (dateFormat != null) {
            this.mDateFormat = dateFormat;
        }

        //设置图标drawable
        if (this.isshowicon) {
            dateIcon = this.mContext.getResources().getDrawable(R.drawable.date);
            // A left edge of -11 makes the icon 61 pixels wide and 60 tall, reaching 11 pixels
            // past the left edge used by the date field.
            dateIcon.setBounds(-11, 0, 50, 60);
            this.setCompoundDrawables(null, null, dateIcon, null);
        }
        //输入类型设为空，禁止键盘输入
        this.setInputType(InputType.TYPE_NULL);
    }

    public EditTextForTime(Context context, AttributeSet attrs, int defStyle) {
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
            // No format switch here, so a date-only pattern still shows the time controls and
            // simply leaves the time out of the output.
            if (datePickerEnabled){
                DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mContext, System.currentTimeMillis());
                dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
                    @Override
                    public void OnDateTimeSet(AlertDialog dialog, long date, int qk) {
                        // qk of 0 writes the formatted pick; any other value clears the field.
                        if (qk==0) {
                            setText(getStringDate(date));
                        } else {
                            setText("");
                        }
                    }
                });
                dateTimePickerDialog.show();
            }
        }
        // Always forwarded, so the base EditText touch handling still runs.
        return super.onTouchEvent(event);
    }

    // change long to String date in mDateFormat
    @SuppressLint("SimpleDateFormat")
    public String getStringDate(Long date) {
        // A new formatter on each call, using the default locale and time zone; a pattern from XML
        // that SimpleDateFormat rejects throws here.
        SimpleDateFormat formatter = new SimpleDateFormat(mDateFormat);
        String dateString = formatter.format(date);
        return dateString;
    }

    public boolean isDatePickerEnabled() {
        return datePickerEnabled;
    }

    public void setDatePickerEnabled(boolean datePickerEnabled) {
        this.datePickerEnabled = datePickerEnabled;
        // Disabling clears the text; enabling keeps it.
        if (!datePickerEnabled) {
            this.setText("");
        }
    }
}
