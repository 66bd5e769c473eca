/*
 * Pairs a Dialog with the page that owns it and the priority UNWDialogController orders by.
 * setDialogOverrideDismiss installs a dismiss listener that tells the controller this dialog is
 * gone, so the next queued one can be shown. The dialog must be set before the wrap is committed,
 * because the controller calls show() on it.
 */
package telnenor.com.unwviewbase.abstractview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import telnenor.com.unwviewbase.marketController.UNWDialogController;

/**
 * A system dialog queued through UNWDialogController, which learns of its dismissal.
 */
public class UNWSysDialogWrap {
    /**
     * The controller checks isFinishing on this page and drops the wrap instead of showing it.
     */
    public final Activity activity;
    public Dialog dialog;
    public String type;
    /**
     * Higher values are shown first, and ties go to the wrap committed earliest, because the
     * controller only switches on a strictly greater priority.
     */
    public int priority;
    public long fatigueTime;
    public String uuid;

    public UNWSysDialogWrap(Activity activity) {
        this.activity = activity;
    }

    /**
     * Takes over the dialog's dismissal: the listener is called, then the controller shows the next.
     */
    public void setDialogOverrideDismiss(Dialog dialog, boolean cancelable, boolean canceledOnTouchOutside,
                                         final DialogInterface.OnDismissListener listener) {
        this.dialog = dialog;
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Replaces any dismiss listener already set on the dialog, so a listener the caller still
        // needs must be passed in as listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(d);
                }
                // Runs after the caller's listener, so the caller sees the dismissal before the
                // next dialog is shown. The controller ignores this call unless this wrap is the
                // one currently showing.
                UNWDialogController.getInstance().onDismiss(UNWSysDialogWrap.this);
            }
        });
    }

    /**
     * type is stored with the wrap, but the controller orders only by priority.
     */
    public void setPriorityOther(String type, int priority) {
        this.type = type;
        this.priority = priority;
    }
}
