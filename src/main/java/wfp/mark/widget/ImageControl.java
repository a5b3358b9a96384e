/*
 * ImageView subclass with only the (Context, AttributeSet) constructor, so it can be declared in
 * layouts but cannot be built from code with a context alone.
 */
package wfp.mark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the picture screen.
 */
public class ImageControl extends ImageView {

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
