/*
 * On each page resume, reads the first clipboard item. If it has text, a page is resumed and the
 * text differs from the last one offered, it shows the share dialog on that page and remembers the
 * text.
 */
package com.telnenor.eshare.taocodeconvert;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.telnenor.eshare.App;
import com.telnenor.eshare.flutter.TaoCodeShareDialog;
import com.telnenor.eshare.pagerouter.PageRouter;

/**
 * Offers a code newly copied to the clipboard for sharing on the resumed page, once per text.
 */
public class TaoCodeTransferPresenter {
    /**
     * Updated only when a dialog is shown, so a text skipped because no page was resumed is
     * offered on a later resume.
     */
    private String lastText;

    public void onPageResume() {
        ClipboardManager clipboard = (ClipboardManager) App.sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // getText is null for a non-text item, and the empty check below covers that case.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        // The cast needs the IRouter service to be the PageRouter that EshareInit registers.
        Activity page = ((PageRouter) UNWManager.getInstance().getService(IRouter.class)).getResumedPage();
        if (TextUtils.isEmpty(text) || page == null || TextUtils.equals(text, lastText)) {
            return;
        }
        lastText = text.toString();
        TaoCodeShareDialog.show(page, lastText);
    }
}
