/*
 * Sends click events to the tracking service, looked up on each call. The nested class fixes the
 * page name and the control names for the share page's three buttons.
 */
package com.telnenor.eshare.ut;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUTAction;

import java.util.Map;

/**
 * Click tracking through the tracking service.
 */
public class UTHelper {
    public static void sendControlHit(String pageName, String ctrlName) {
        // Passes null args, which EshareServices logs as "null".
        sendControlHit(pageName, ctrlName, null);
    }

    public static void sendControlHit(String pageName, String ctrlName, Map<String, String> args) {
        IUTAction utAction = UNWManager.getInstance().getService(IUTAction.class);
        // When no tracking service is registered, the click is dropped.
        if (utAction != null) {
            utAction.ctrlClicked(pageName, ctrlName, args);
        }
    }

    public static class ShareFlutterPage {
        public static final String PAGE_NAME = "Page_ShareFlutter";

        public static void clickWechatCodeShare(Map<String, String> args) {
            sendControlHit(PAGE_NAME, "WechatCodeShare", args);
        }

        public static void clickQqCodeShare(Map<String, String> args) {
            sendControlHit(PAGE_NAME, "QqCodeShare", args);
        }

        public static void clickWeiboCodeShare(Map<String, String> args) {
            sendControlHit(PAGE_NAME, "WeiboCodeShare", args);
        }
    }
}
