/*
 * Plain EditText subclass adding no behaviour: each constructor forwards to the matching EditText
 * constructor and stores the context.
 */
package wfp.mark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextForNumber extends EditText {

	//上下文
	private Context mContext;

	public EditTextForNumber(Context context) {
		super(context);
		mContext = context;
	}

	public EditTextForNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public EditTextForNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
}
