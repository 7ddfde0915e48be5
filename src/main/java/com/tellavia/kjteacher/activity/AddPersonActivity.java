/*
 * Adds a student booking to one slot. The slot's date and time arrive as intent extras, and the
 * coach types the student's name and phone. submit posts all four values to the booking URL. When
 * the server reports success, it broadcasts DetailActivity.ACTION_REFRESH so the slot detail
 * reloads, then closes this screen. A status of -1 sends the user to ReLoginActivity.
 */
package com.tellavia.kjteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.entity.Result;
import com.tellavia.kjteacher.http.HttpUtil;
import com.tellavia.kjteacher.util.BroadcastUtil;
import com.tellavia.kjteacher.util.DeviceUtil;
import com.tellavia.kjteacher.util.HttpClientUtil;
import com.tellavia.kjteacher.util.URLS;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.app_addperson)
public class AddPersonActivity extends MyActivity {
	@ViewInject(R.id.addperson_button)
	private Button addperson_button;
	@ViewInject(R.id.username)
	private EditText username;
	@ViewInject(R.id.phone)
	private EditText phone;
	private String yyrq,yysj;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		setTitle("增加预约学员");
		
		// getStringExtra returns null when the caller omits "date" or "time"; DetailActivity
		// supplies both.
		yyrq = this.getIntent().getStringExtra("date");
		yysj = this.getIntent().getStringExtra("time");
	}
	
	@Event(value=R.id.addperson_button,type=View.OnClickListener.class)
	private void addPerson(View v){
		// Nothing happens when checkNet reports no network. An empty name or phone after trimming
		// shows a message instead of submitting.
		if (DeviceUtil.checkNet(this)) {
			String uname = username.getText().toString().trim();
			String mPhone = phone.getText().toString().trim();
			if (uname.length() == 0 || mPhone.length() == 0) {
				showMessage("学员姓名和电话不能为空");
			}else {
				submit();
			}
		}
	}

	private void submit() {
		// The button is disabled so a second tap cannot post a duplicate booking. onFinished,
		// onError and onCancelled re-enable it.
		addperson_button.setClickable(false);
		showProgressDialog();
		Map<String, String> map = new HashMap<String,String>();
		map.put("name", username.getText().toString().trim());
		map.put("phone", phone.getText().toString().trim());
		map.put("yyrq", yyrq);
		map.put("yysj", yysj);
		HttpClientUtil.post(URLS.XZYYXY_URL, map, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Result re = HttpUtil.addPerson(result);
				if (re.getStatus() == -1) {
					hideProgressDialog();
					showMessage(re.getMsg());
					Intent intent = new Intent(mContext,ReLoginActivity.class);
					startActivity(intent);
				}else {
					showMessage(re.getMsg());
					addperson_button.setClickable(true);
					// Success is recognised by this exact message text, not by status. Only that
					// text triggers the refresh broadcast and finish; any other message leaves the
					// form open.
					if ("新增预约成功".equals(re.getMsg())) {
						BroadcastUtil.sendBroadcast(mContext, DetailActivity.ACTION_REFRESH);
						finish();
					}
				}
			}

			@Override
			public void onFinished() {
				hideProgressDialog();
				addperson_button.setClickable(true);
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				hideProgressDialog();
				addperson_button.setClickable(true);
			}

			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				hideProgressDialog();
				addperson_button.setClickable(true);
			}
		});
		
	}

}
