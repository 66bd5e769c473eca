package telnenor.com.unwviewbase.marketController;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one committed dialog at a time, the highest priority first, and the next when the shown
 * one is dismissed.
 */
public class UNWDialogController {
    private static final UNWDialogController INSTANCE = new UNWDialogController();
    private final List<UNWSysDialogWrap> queue = new ArrayList<>();
    private UNWSysDialogWrap showing;

    public static UNWDialogController getInstance() {
        return INSTANCE;
    }

    /**
     * The dialog shows at once when nothing is showing. Otherwise it waits in the queue regardless
     * of its priority.
     */
    public void commit(UNWSysDialogWrap wrap) {
        queue.add(wrap);
        showNext();
    }

    public void onDismiss(UNWSysDialogWrap wrap) {
        // Dismissals of wraps that are not the one showing are ignored.
        if (showing == wrap) {
            showing = null;
            showNext();
        }
    }

    private void showNext() {
        // This is a loop because a dropped dialog leaves showing null, so the next candidate must
        // be tried.
        while (showing == null && !queue.isEmpty()) {
            UNWSysDialogWrap next = queue.get(0);
            for (UNWSysDialogWrap wrap : queue) {
                // The comparison is strictly greater, so among equal priorities the earliest
                // committed dialog wins.
                if (wrap.priority > next.priority) {
                    next = wrap;
                }
            }
            queue.remove(next);
            // A dialog whose page is gone is dropped.
            if (!next.activity.isFinishing()) {
                showing = next;
                next.dialog.show();
            }
        }
    }
}
