/*
 * Tells whether the running build is debuggable by testing one bit of the app's flags.
 */
package com.telnenor.eshare.debug;

import android.content.pm.ApplicationInfo;

import com.telnenor.eshare.init.EshareInit;

public class DEVEnvironmentSwitch {
    /**
     * True for a debuggable build.
     */
    public static boolean isSupportPre() {
        // Needs EshareInit.init to have run, or sApplication is null.
        return (EshareInit.sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
