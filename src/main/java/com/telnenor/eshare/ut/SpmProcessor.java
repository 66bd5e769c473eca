/*
 * Looks up the tracking service on each call and forwards page appear or disappear to it, doing
 * nothing when no service is registered.
 */
package com.telnenor.eshare.ut;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.app.Activity;

/**
 * Reports page appear and disappear to the tracking service.
 */
public class SpmProcessor {
    public static void pageAppear(Activity activity, String pageName) {
        IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
        if (utAction != null) {
            // With EshareServices registered, this logs pageAppear|name under the UT tag.
            utAction.pageAppear(activity, pageName);
        }
    }

    public static void pageDisappear(Activity activity, String spmCnt) {
        IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
        if (utAction != null) {
            utAction.pageDisappear(activity, spmCnt);
        }
    }
}
