/*
 * Tabbed host screen built on TabActivity: onCreate inflates app_main, shows the settings button
 * that opens SettingActivity, and makes back finish the screen. Callers then use setTitle to label
 * the bar and show or hide back, and setTabs to add the tabs.
 */
package com.tellavia.kjteacher;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.tellavia.kjteacher.activity.SettingActivity;

import java.util.List;

/**
 * 带标题栏的多标签界面
 */
public class MyTabActivity extends TabActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_main);
		View setting = findViewById(R.id.setting);
		setting.setVisibility(View.VISIBLE);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyTabActivity.this, SettingActivity.class));
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void setTitle(String title, boolean showBack) {
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.back).setVisibility(showBack ? View.VISIBLE : View.GONE);
	}

	/**
	 * Titles and intents are paired by index, so intents needs at least as many items as titles;
	 * each title is both the tab's tag and its label.
	 */
	public void setTabs(List<String> titles, List<Intent> intents) {
		TabHost tabHost = getTabHost();
		for (int i = 0; i < titles.size(); i++) {
			tabHost.addTab(tabHost.newTabSpec(titles.get(i)).setIndicator(titles.get(i)).setContent(intents.get(i)));
		}
	}
}
