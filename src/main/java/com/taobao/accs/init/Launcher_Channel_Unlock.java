/*
 * Looks up a static value(String, boolean) method on an optional ABSwitcher class by reflection,
 * once, when the class loads. isABSwitchEnable then calls that method, and only when a remote
 * channel ANR flag is also on. init logs and releases one count of AgooService's latch.
 */
package com.taobao.accs.init;

import android.app.Application;

import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.utl.ALog;
import com.taobao.accs.utl.OrangeAdapter;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.android.agoo.accs.AgooService;

/**
 * No Edit
 * 请不要修改此类相关内容
 *
 */
public class Launcher_Channel_Unlock implements Serializable {
    private static final String        TAG          = Launcher_Channel_Unlock.class.getSimpleName();

    /**
     * Stays null when the lookup fails, which makes isABSwitchEnable return false.
     */
    private static Method abSwitchMethod = null;

    static {
        try {
            // If the class or method is absent, the exception is logged and the field is left
            // null.
            abSwitchMethod = Class.forName("com.taobao.fakeanr.config.ABSwitcher").getMethod("value", String.class, boolean.class);
        } catch (Exception e) {
            ALog.e(TAG, "ABSwitcher get error", e, new Object[0]);
        }
    }

    public void init(Application application, HashMap<String, Object> env) {
        // 请勿在此方法中添加任何代码
        ALog.i(TAG, "init");
        AgooService.countDownLatch.countDown();
    }

    // ANR壳子判断开关
    public static boolean isABSwitchEnable() {
        // The lookup must have succeeded and the Orange channel-ANR flag must be on before the
        // reflected switch is read.
        if(abSwitchMethod != null && OrangeAdapter.isChannelAnrFix(GlobalClientInfo.getContext())) {
            try {
                // Invoked on a null receiver because the method is static, with default true. Any
                // invocation error, or a null result failing to unbox, falls through to false.
                return (Boolean)abSwitchMethod.invoke(null, "needChannelAnrOpt", true);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
