/*
 * Builds the coach's home screen as three tabs for today, tomorrow and the day after, and each tab
 * opens ListActivity for its day. The coach name in the title comes from the user saved in
 * SharedPreferencesHelper. Pressing back asks AlertDialog to exit the app rather than just closing
 * this screen.
 */
package com.tellavia.kjteacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tellavia.kjteacher.activity.ListActivity;
import com.tellavia.kjteacher.activity.dialog.AlertDialog;
import com.tellavia.kjteacher.entity.User;
import com.tellavia.kjteacher.util.SharedPreferencesHelper;
import com.tellavia.kjteacher.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends MyTabActivity {
	private Context mContext;
	private SharedPreferencesHelper helper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SharedPreferencesHelper(this);
		mContext = this;
		initData();
	}

	/**
	 * Each tab's Intent carries a "date" extra from getToday or getAfterDay3(n), while its label
	 * uses getTodayDate or getAfterDay2(n). Titles and intents are added in the same order, so
	 * titles[i] labels intents[i].
	 */
	public void initData() {
		User user = helper.getUser();
		setTitle(user.getNameUser()+"教练", false);
		List<String> titles = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		Intent intent1 = new Intent(this, ListActivity.class);
		intent1.putExtra("date", TimeUtils.getToday());
		intents.add(intent1);
		titles.add("今天("+TimeUtils.getTodayDate()+")");
		
		Intent intent2 = new Intent(this, ListActivity.class);
		intent2.putExtra("date", TimeUtils.getAfterDay3(1));
		intents.add(intent2);
		titles.add("明天("+TimeUtils.getAfterDay2(1)+")");
		
		Intent intent3 = new Intent(this, ListActivity.class);
		intent3.putExtra("date", TimeUtils.getAfterDay3(2));
		intents.add(intent3);
		titles.add("后天("+TimeUtils.getAfterDay2(2)+")");
		
		setTabs(titles, intents);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true after showing the exit dialog, and all other keys go
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog dialog = new AlertDialog(mContext);
			dialog.exitApp();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
