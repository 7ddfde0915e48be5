/*
 * Broadcast helpers keyed by an action string: sendBroadcast sends a bare Intent with the action,
 * and a receiver registered for the same action receives it. Unregistering is left to the caller.
 */
package com.tellavia.kjteacher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastUtil {

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
		context.registerReceiver(receiver, new IntentFilter(action));
	}
}
