// Stand-in for AndBase's AbViewHolder (com.ab.util): typed findViewById for list rows.
package com.ab.util;

import android.view.View;

public class AbViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		return (T) view.findViewById(id);
	}
}
