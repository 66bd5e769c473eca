// Stand-in for the ACCS SDK's log: writes to android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

import java.util.Arrays;

public class ALog {
    public static void i(String tag, String msg, Object... kvs) {
        Log.i(tag, msg + Arrays.toString(kvs));
    }

    public static void e(String tag, String msg, Throwable tr, Object... kvs) {
        Log.e(tag, msg + Arrays.toString(kvs), tr);
    }
}
