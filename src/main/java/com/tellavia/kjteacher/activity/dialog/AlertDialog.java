/*
 * Wraps the platform alert dialog for confirm prompts: show builds an OK/Cancel dialog and keeps
 * it in dialog so that cancel can close it later, and exitApp combines the two to finish the
 * caller on OK.
 */
package com.tellavia.kjteacher.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框
 */
public class AlertDialog {
	private Context context;
	private android.app.AlertDialog dialog;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public void show(String title, String msg, View.OnClickListener onOk) {
		// 标签页中的界面借用其所在的 TabActivity 显示对话框
		Context owner = context instanceof Activity && ((Activity) context).getParent() != null
				? ((Activity) context).getParent() : context;
		dialog = new android.app.AlertDialog.Builder(owner).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).setNegativeButton("取消", null).show();
		// Set after show, this listener replaces the button's default handling, so OK no longer
		// dismisses by itself; onOk has to close the dialog, as exitApp does with cancel.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onOk);
	}

	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
		}
	}

	/**
	 * 确认后退出（标签页 finish 时其所在的 TabActivity 一同结束）
	 */
	public void exitApp() {
		show("提示", "确定要退出教练助手吗?", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
				((Activity) context).finish();
			}
		});
	}
}
