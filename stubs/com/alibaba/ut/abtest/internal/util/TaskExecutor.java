// Stand-in for the UT ABTest SDK's task executor: delayed tasks run on one background HandlerThread.
package com.alibaba.ut.abtest.internal.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TaskExecutor {
    private static Handler backgroundHandler;

    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("ABTestBackground");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public static boolean hasBackgroundCallbacks(int what) {
        return getBackgroundHandler().hasMessages(what);
    }

    public static void executeBackgroundDelayed(int what, Runnable runnable, long delayMillis) {
        Message message = Message.obtain(getBackgroundHandler(), runnable);
        message.what = what;
        getBackgroundHandler().sendMessageDelayed(message, delayMillis);
    }
}
