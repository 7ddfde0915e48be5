/*
 * Changes the user's password through a form holding a user id, the old password and the new
 * password typed twice. Checks run in a fixed order: id present, old password present, new
 * password at least 6 characters, and both new entries equal. The first failing check is shown in
 * a MsgDialog. Only when all checks pass does changePwd post uid, oldpwd and newpwd. A response
 * status of 0 saves the new credentials with setLogin and closes the screen.
 */
package com.tellavia.kjteacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.activity.dialog.MsgDialog;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;
import com.tellavia.kjteacher.util.URLS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.user_changepwd)
public class ChangePwdActivity extends MyActivity {
	@ViewInject(R.id.uid)
	private EditText uid;
	@ViewInject(R.id.psw1)
	private EditText psw1;
	@ViewInject(R.id.psw2)
	private EditText psw2;
	@ViewInject(R.id.psw3)
	private EditText psw3;
	@ViewInject(R.id.ok)
	private Button ok;
	private Activity mActivity;
	private SharedPreferencesHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		x.view().inject(this);
		helper = new SharedPreferencesHelper(this);
		mActivity = this;
		setTitle("修改密码");
	}
	
	@Event(type=View.OnClickListener.class , value={R.id.ok})
	private void onclick(View v){
		
		switch (v.getId()) {
		case R.id.ok:
			if (DeviceUtil.checkNet(mActivity)) {
				String oldpwd = psw1.getText().toString();
				String new1pwd = psw2.getText().toString();
				String new2pwd = psw3.getText().toString();
				// The inputs are not trimmed, so spaces count toward lengths. For example, "12345
				// " passes the six-character minimum.
				if (uid.length()==0) {
					MsgDialog.show(mActivity, "用户名不能为空");
				}else if (oldpwd.length()==0) {
					MsgDialog.show(mActivity, "旧密码不能为空");
				}else if(new1pwd.length()<6){
					MsgDialog.show(mActivity, "新密码长度不能小于6");
				}else if(!new1pwd.equals(new2pwd)){
					MsgDialog.show(mActivity, "两次密码不一致");
				}else {
					changePwd();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void changePwd(){
		showProgressDialog();
		Map<String, String> map = new HashMap<String,String>();
		map.put("uid", uid.getText().toString());
		map.put("oldpwd", psw1.getText().toString());
		map.put("newpwd", psw2.getText().toString());
		HttpClientUtil.post(URLS.CHANGE_URL, map, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// A missing status or msg key, or a non-string msg, raises an exception. The catch
				// turns it into the generic failure message.
				JSONObject json = HttpClientUtil.getJSONObject(result);
				try {
					if (json.getInt("status") == 0) {
						showMessage("修改密码成功");
						// Stores the id and new password so later automatic logins use the new
						// credentials. The fields are read again at response time.
						helper.setLogin(uid.getText().toString(), psw2.getText().toString());
						finish();
					}else {
						showMessage((String)json.get("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("修改密码失败");
				}
				// The dialog is hidden here and in onError because onFinished is empty.
				hideProgressDialog();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showMessage("修改密码失败");
				hideProgressDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				
			}
		});
	}
}
