/*
 * Wraps one private SharedPreferences file, reopened by name on every call. It stores login pairs,
 * the user JSON, session and push ids, and arbitrary string or int values. Every setter writes
 * with commit, which is synchronous, so a value can be read as soon as the call returns. Login
 * pairs are saved as one "first,second" string and split back at the first comma.
 */
package com.tellavia.kjteacher.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellavia.kjteacher.entity.LoginMsg;
import com.tellavia.kjteacher.entity.User;

import org.json.JSONObject;

/**
 * 使用SharedPreference进行设置数据保存
 */
public class SharedPreferencesHelper {
	/**
	 * All methods share this single file, so the fixed keys "login", "user", "idSession", "idPush"
	 * and "loginMsg" live in the same namespace as keys passed to setValue and setInt.
	 */
	private static final String PREFS_NAME = "com.tellavia.sharedpreferences";
	private Context context;

	public SharedPreferencesHelper(Context context) {
		this.context = context;
	}

	public void setValue(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns null when the key was never stored or was cleared.
		String value = settings.getString(key, null);
		return value;
	}

	public String[] getLogin() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String user = settings.getString("login", null);
		// only the user part is logged, never the stored password
		Logger.info("get user" + (user != null ? user.split(",")[0] : null));
		// The limit of 2 splits only at the first comma, so a password containing commas stays
		// whole: "amy,a,b" gives ["amy", "a,b"].
		return user != null ? user.split(",", 2) : null;
	}

	public void setLogin(String user, String psw) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("login", user+","+psw);
		editor.commit();
	}

	public void cleanLogin() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Putting null removes the key, so getLogin returns null afterwards.
		editor.putString("login", null);
		editor.commit();
	}

	/**
	 * This expects the text saved by setUser to be JSON with a "data" object holding name,
	 * nickname, jxm and phone. It returns null when nothing is stored or the text cannot be
	 * parsed.
	 */
	public User getUser() {
		User user = null;
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String userJson = settings.getString("user", null);
		if (userJson != null) {
			try {
				JSONObject jo = new JSONObject(userJson);
				if (jo != null) {
					user = new User();
					JSONObject data=jo.getJSONObject("data");
					user.setNameUser(StringUtils.checkEmpty(data.getString("name")));
					user.setNick(StringUtils.checkEmpty(data.getString("nickname")));
					user.setXx(StringUtils.checkEmpty(data.getString("jxm")));
					user.setPhone(StringUtils.checkEmpty(data.getString("phone")));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	public void setUser(String user) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("user", user);
		editor.commit();
	}

	public void cleanUser() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("user", null);
		editor.commit();
	}

	public void setIdSession(String idSession) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("idSession", idSession);
		editor.commit();
	}

	public String getIdSession() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String idSession = settings.getString("idSession", null);
		return idSession;
	}
	
	public void setIdPush(String idPush) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("idPush", idPush);
		editor.commit();
	}

	public String getIdPush() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String idPush = settings.getString("idPush", null);
		return idPush;
	}

	public void setInt(String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// An absent key yields -1, so a missing value cannot be told apart from a stored -1.
		int value = settings.getInt(key, -1);
		return value;
	}
	
	public LoginMsg getLoginMsg() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String loginInfo = settings.getString("loginMsg", null);
		LoginMsg loginMsg = null;
		if (loginInfo != null) {
			loginMsg = new LoginMsg();
			// Relies on the comma written by setLoginMsg. The uid ends at the first comma, and
			// everything after it, commas included, is the password.
			loginMsg.setUid(loginInfo.split(",")[0]);
			loginMsg.setPsw(loginInfo.split(",", 2)[1]);
		}
		return loginMsg;
	}

	public void setLoginMsg(String uid, String psw) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("loginMsg", uid+","+psw);
		editor.commit();
	}

}
