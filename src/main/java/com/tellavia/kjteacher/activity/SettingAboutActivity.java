/*
 * About screen: x.view().inject applies the setting_about layout and fills version, after which
 * the bar title is set and the installed version name is shown.
 */
package com.tellavia.kjteacher.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tellavia.kjteacher.MyActivity;
import com.tellavia.kjteacher.R;
import com.tellavia.kjteacher.util.DeviceUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于
 */
@ContentView(R.layout.setting_about)
public class SettingAboutActivity extends MyActivity {
	@ViewInject(R.id.about_version)
	private TextView version;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before version is used, because the field is set only by injection.
		x.view().inject(this);
		setTitle("关于");
		version.setText("版本 " + DeviceUtil.getVersionName(this));
	}
}
