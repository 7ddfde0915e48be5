/*
 * Shows a one-button message dialog and keeps no reference to it; OK only dismisses it.
 */
package com.tellavia.kjteacher.activity.dialog;

import android.content.Context;

/**
 * 提示信息，只有一个确定按钮
 */
public class MsgDialog {

	public static void show(Context context, String msg) {
		new android.app.AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
