// Stand-in for the UT ABTest SDK's log: writes to android.util.Log; reports can't be sent, so they are logged too.
package com.alibaba.ut.abtest.internal.util;

import android.util.Log;

public class LogUtils {
    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logDAndReport(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logWAndReport(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logEAndReport(String tag, String msg) {
        Log.e(tag, msg);
    }
}
