/*
 * Shows the stored user's getNameUser and getXx values and the app version, and handles four
 * clickable items. After confirmation, cache clearing runs FileUtil.delete(7) on a background
 * thread and reports back through a Handler on the main thread. Logout, after confirmation, sends
 * a logout request without waiting for it. It then clears the stored user, nick and credentials,
 * opens LoginActivity and finishes.
 */
package com.tellavia.kjteacher.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.activity.dialog.AlertDialog;
import com.tellavia.kjteacher.entity.User;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.FileUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;
import com.tellavia.kjteacher.util.URLS;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置界面
 */
@ContentView(R.layout.mp_settting)
@SuppressLint("HandlerLeak")
public class SettingActivity extends MyActivity {

	@ViewInject(R.id.version)
	private LinearLayout version;
	@ViewInject(R.id.version_new)
	private TextView version_new;
	@ViewInject(R.id.cleanCache)
	private LinearLayout cleanCache;
	@ViewInject(R.id.about)
	private LinearLayout about;
	@ViewInject(R.id.loginout)
	private Button loginout;

	@ViewInject(R.id.bmhyx)
	private TextView bmhyx;
	@ViewInject(R.id.xm)
	private TextView xm;

	/**
	 * Gives access to the user, nick and login values that loginOut clears.
	 */
	private SharedPreferencesHelper helper;

	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		setTitle("设置");
		mContext = this;
		helper = new SharedPreferencesHelper(this);
		initData();
	}

	private void initData() {
		// initData dereferences the user without a null check, so a user saved at login is
		// expected.
		User user = helper.getUser();
		xm.setText(user.getNameUser());
		bmhyx.setText(user.getXx());
		// Shows the version name from DeviceUtil after the "当前版本:" prefix.
		version_new.setText("当前版本:"+DeviceUtil.getVersionName(mContext));
	}

	@Event(type = View.OnClickListener.class, value = { R.id.loginout, R.id.version, R.id.cleanCache, R.id.about })
	private void onClick(View v) {
		// Used only by the about case.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.version:
			// No check is made; this message is always shown.
			showMessage("您已经是最新版本!");
			break;
		case R.id.cleanCache:
			final AlertDialog alert = new AlertDialog(mContext);
			alert.show("提示", "确定要清除缓存吗?", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is closed before the background deletion starts.
					alert.cancel();
					// Deletion runs off the UI thread, so the result is posted to the handler,
					// which runs on the main thread.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The argument 7 is passed to FileUtil as it stands.
							FileUtil.delete(7);
							// The value 0 matches the only case in handleMessage.
							handler.sendEmptyMessage(0);
						}
					}).start();
				}
			});
			break;
		case R.id.about:
			intent = new Intent(this, SettingAboutActivity.class);
			startActivity(intent);
			break;
		case R.id.loginout:
			final AlertDialog alert2 = new AlertDialog(mContext);
			alert2.show("注销登录", "退出当前账户", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// loginOut starts LoginActivity and finishes this screen before the dialog is
					// cancelled.
					loginOut();
					alert2.cancel();
				}
			});

			break;

		default:
			break;
		}
	}

	private void loginOut() {
		// The success message appears before the request is sent, and the response is ignored.
		showMessage("退出登录成功");
		HttpClientUtil.post(URLS.LOGINOUT_URL, null, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
			}
		});
		// Local data is cleared right away, whatever the server later answers.
		helper.cleanUser();
		// Clears the stored "nick" by setting it to null.
		helper.setValue("nick", null);
		helper.cleanLogin();
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes the settings screen from the back stack.
		finish();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the main thread;
	 * the class-level SuppressLint silences the lint warning about this anonymous Handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showMessage("清除缓存成功!");
				break;
			}
		}
	};

}
