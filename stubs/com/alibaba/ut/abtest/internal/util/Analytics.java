// Stand-in for the UT ABTest SDK's monitoring: the monitoring service can't be had, so points go to Log.
package com.alibaba.ut.abtest.internal.util;

import android.util.Log;

public class Analytics {
    private static final String TAG = "ABTestAnalytics";

    public static void commitFail(String module, String point, String errorCode, String errorMsg, boolean sampling) {
        Log.w(TAG, "fail " + module + "." + point + " code=" + errorCode + " msg=" + errorMsg);
    }

    public static void commitCounter(String module, String point) {
        Log.i(TAG, "counter " + module + "." + point);
    }
}
