package com.evnerel.deliveryman.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    /**
     * android.util.Log rejects a null message, so null is logged as "null".
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        // As in debug, a null message is logged as "null".
        Log.e(tag, String.valueOf(msg));
    }
}
