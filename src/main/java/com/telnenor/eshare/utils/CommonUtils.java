/*
 * Puts text on the system clipboard as an unlabelled plain-text clip.
 */
package com.telnenor.eshare.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.telnenor.eshare.App;

public class CommonUtils {
    public static void copyToClipboard(String text) {
        // Needs App.onCreate to have run first, since it reads App.sApplication.
        ClipboardManager clipboard = (ClipboardManager) App.sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
