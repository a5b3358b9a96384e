// Stand-in for AndBase's AbDialogUtil (com.ab.util): progress and alert dialogs, one kept per context.
package com.ab.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ab.fragment.AbAlertDialogFragment;

import java.util.Map;
import java.util.WeakHashMap;

public class AbDialogUtil {

	private static final Map<Context, Dialog> dialogs = new WeakHashMap<Context, Dialog>();

	public static void showProgressDialog(Context context, int indeterminateDrawable, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		if (indeterminateDrawable != 0) {
			dialog.setIndeterminateDrawable(context.getResources().getDrawable(indeterminateDrawable));
		}
		dialog.setMessage(message);
		show(context, dialog);
	}

	public static void showAlertDialog(Context context, int icon, String title, String message,
			final AbAlertDialogFragment.AbDialogOnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onPositiveClick();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onNegativeClick();
					}
				})
				.create();
		show(context, dialog);
	}

	/** 关闭这个 context 显示的对话框，没有就什么也不做. */
	public static void removeDialog(Context context) {
		Dialog dialog = dialogs.remove(context);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private static void show(Context context, Dialog dialog) {
		removeDialog(context);
		dialogs.put(context, dialog);
		dialog.show();
	}
}
