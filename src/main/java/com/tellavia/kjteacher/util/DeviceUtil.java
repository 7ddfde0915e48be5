/*
 * Device queries: checkNet builds on checkNet2 and adds a toast when no network is connected, and
 * getVersionName reads the installed package's version name.
 */
package com.tellavia.kjteacher.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class DeviceUtil {

	/**
	 * 网络是否可用，不可用时提示用户
	 */
	public static boolean checkNet(Context context) {
		if (checkNet2(context)) {
			return true;
		}
		Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * 网络是否可用，不提示
	 */
	public static boolean checkNet2(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
