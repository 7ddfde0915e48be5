/*
 * Base for the app's screens: it wires the title bar's back button, shows short toasts, and keeps
 * one progress dialog that showProgressDialog and hideProgressDialog share. The setErrorDate,
 * setNoDate and setNoWorkNet helpers all end in showMessage, and the first two fall back to fixed
 * texts on null.
 */
package com.tellavia.kjteacher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 所有界面的基类：标题栏、提示、加载框
 */
public class MyActivity extends Activity {
	private ProgressDialog progressDialog;

	/**
	 * Needs a content view that has title and back views; back simply finishes this activity.
	 */
	public void setTitle(String title) {
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	public void showProgressDialog() {
		// Created on first call and reused afterwards, so repeated calls reopen the same dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void setErrorDate(String msg) {
		showMessage(msg != null ? msg : "加载失败，请下拉刷新");
	}

	public void setNoDate(String msg) {
		showMessage(msg != null ? msg : "暂无预约时段");
	}

	public void setNoWorkNet() {
		showMessage("网络不可用，请检查网络设置");
	}
}
