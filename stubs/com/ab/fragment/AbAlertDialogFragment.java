// Stand-in for AndBase's AbAlertDialogFragment (com.ab.fragment): holds the button listener of AbDialogUtil.showAlertDialog.
package com.ab.fragment;

public class AbAlertDialogFragment {

	/** 确认/取消按钮的监听. */
	public interface AbDialogOnClickListener {
		void onPositiveClick();

		void onNegativeClick();
	}
}
