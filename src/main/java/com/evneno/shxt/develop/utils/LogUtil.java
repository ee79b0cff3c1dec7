/*
 * Logs a message at info level under the caller's tag, or at error level under a fixed tag.
 */
package com.evneno.shxt.develop.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "shxt";

    public enum LogType {
        e
    }

    public static void Log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void Log(LogType type, String msg) {
        Log.e(TAG, msg);
    }
}
