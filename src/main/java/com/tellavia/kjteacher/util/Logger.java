/*
 * Static wrappers over android.util.Log: info logs under tag "mp", error under an empty tag.
 */
package com.tellavia.kjteacher.util;

import android.util.Log;

public class Logger {

    public static void info(String info) {
        Log.e("mp", info);
    }

    public static void error(String msg) {
        Log.i("", msg);
    }

    public static void error(String msg, Exception e) {
        Log.i("", msg);
    }
}
