/*
 * Fills the login form from saved credentials, checks the input when OK is clicked, and posts the
 * trimmed uid and pwd. If the server's msg is exactly "登录成功", it saves the credentials and the raw
 * response, opens MainActivity and finishes. Any other result shows a message. The repwd link
 * opens ChangePwdActivity, and the static instance exposes the most recently created
 * LoginActivity.
 */
package com.tellavia.kjteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tellavia.kjteacher.MainActivity;
import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;
import com.tellavia.kjteacher.util.URLS;
import com.tellavia.kjteacher.view.editview.SearchEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录
 */
@ContentView(R.layout.user_login)
public class LoginActivity extends MyActivity {

	@ViewInject(R.id.uid)
	private SearchEditText  uid;
	@ViewInject(R.id.psw)
	private SearchEditText psw;
	@ViewInject(R.id.ok)
	private Button ok;
	@ViewInject(R.id.repwd)
	private TextView repwd;
	@ViewInject(R.id.back)
	private Button back;

	/**
	 * Set in onCreate and never cleared in this class.
	 */
	public static LoginActivity instance;

	/**
	 * Stores the login pair and the user response, and reads the pair back.
	 */
	private SharedPreferencesHelper helper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setTitle("登录");
		instance = this;

		helper = new SharedPreferencesHelper(this);
		findView();
	}

	public void findView() {
		// The shared layout's back button is hidden on this screen.
		back.setVisibility(View.GONE);
		// getLogin gives null when nothing is saved; otherwise index 0 is the uid and index 1 the
		// password.
		String[] tmp = helper.getLogin();
		if (tmp != null) {
			uid.setText(tmp[0]);
			psw.setText(tmp[1]);
		}
	}

	@Event(type = View.OnClickListener.class, value = { R.id.ok, R.id.repwd })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.ok:// 登录
			// Without a network the click does nothing further here.
			if (!DeviceUtil.checkNet(this)) {
				break;
			}
			String str1 = uid.getText().toString().trim();
			String str2 = psw.getText().toString().trim();
			// Input is checked after trimming, so a uid of "   " counts as empty and shows
			// nullInputLabel.
			if (str1.length() == 0 || str2.length() == 0) {
				showMessage(R.string.nullInputLabel);
				break;
			}

			login();

			break;
		case R.id.repwd:
			startActivity(new Intent(this, ChangePwdActivity.class));
			break;
		default:
			break;
		}
	}

	private void login(){
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid.getText().toString().trim());

		params.put("pwd", psw.getText().toString().trim());

		HttpClientUtil.post(URLS.LOGIN_URL, params, new Callback.CommonCallback<String>() {
			// The progress dialog is closed only in onError and onSuccess; onCancelled and
			// onFinished do nothing.
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showMessage("登录失败");
				hideProgressDialog();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String arg0) {
				try {
					JSONObject object = HttpClientUtil.getJSONObject(arg0);
					// Success is detected only by this exact msg text; any other msg is shown to
					// the user.
					if(object!=null  && "登录成功".equals(object.getString("msg"))){
						// Saves the untrimmed field text, while the request sent trimmed values.
						helper.setLogin(uid.getText().toString(), psw.getText().toString());
						// Saves the raw response string; SettingActivity later reads the user
						// through getUser.
						helper.setUser(arg0);
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						// Finishing removes the login screen, so back from MainActivity does not
						// return to it.
						finish();
					}else{
						if(object !=null){
							showMessage(object.getString("msg"));
						}else{
							showMessage("登录失败");
						}	
					}
					hideProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("登录失败");
					hideProgressDialog();
				}				
			}
		});
	}
}
