/*
 * Tests TaoCodeShareDialog's two show forms on a set-up EshareFlutterBoostActivity. The short form
 * shows at once, while the form with title, image and tracking args is queued through
 * UNWDialogController behind any dialog already showing. Each share button logs a click under the
 * UT tag, then either starts the target package found through the shadow package manager or shows
 * a toast when that package is missing. One test drives UNWDialogController directly with
 * UNWSysDialogWrap priorities, and another checks that a finishing page gets no dialog.
 */
package com.telnenor.eshare.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnenor.eshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import telnenor.com.unwviewbase.abstractview.UNWSysDialogWrap;
import telnenor.com.unwviewbase.marketController.UNWDialogController;

/** The share dialog for a copied code, shown at once or queued through the dialog controller. */
@RunWith(RobolectricTestRunner.class)
public class TaoCodeShareDialogTest {
    /**
     * A fresh activity for each test instance; dialogs built on it are the ones the controller
     * checks for isFinishing.
     */
    private final Activity page = Robolectric.buildActivity(EshareFlutterBoostActivity.class).setup().get();

    /**
     * Clicks a view in the newest dialog, runs the posted main-looper work, asserts that the click
     * dismissed the dialog, and returns it.
     */
    private static Dialog click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    /**
     * Registers a fake activity named packageName + ".Main" with one intent filter, so intent
     * resolution finds that package installed; category and type are optional.
     */
    private void install(String packageName, String action, String category, String type) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ShadowPackageManager packageManager = shadowOf(page.getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        if (category != null) {
            filter.addCategory(category);
        }
        if (type != null) {
            filter.addDataType(type);
        }
        packageManager.addIntentFilterForActivity(component, filter);
    }

    private static String lastUt() {
        // Returns the newest UT log message, where a click appears as click|page|control|args.
        return ShadowLog.getLogsForTag("UT").get(ShadowLog.getLogsForTag("UT").size() - 1).msg;
    }

    @Test
    public void shownAtOnceAndEachButtonSharesThenDismisses() throws Exception {
        // Packages are installed for the R.id.tj and R.id.tm buttons but not for R.id.tk, so the
        // R.id.tk button ends in the not-installed toast.
        install("com.tencent.mobileqq", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        install("com.sina.weibo", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "text/plain");
        TaoCodeShareDialog.show(page, "code");
        click(R.id.tk);
        assertEquals("click|Page_ShareFlutter|WechatCodeShare|null", lastUt());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        TaoCodeShareDialog.show(page, "code");
        click(R.id.tj);
        assertEquals("click|Page_ShareFlutter|QqCodeShare|null", lastUt());
        // With only a launcher filter, the button starts the package's main activity through its
        // component.
        assertEquals("com.tencent.mobileqq", shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        TaoCodeShareDialog.show(page, "code");
        click(R.id.tm);
        assertEquals("click|Page_ShareFlutter|WeiboCodeShare|null", lastUt());
        Intent weibo = shadowOf(page.getApplication()).getNextStartedActivity();
        // With a send filter for text/plain, the intent names the package and carries the code as
        // EXTRA_TEXT.
        assertEquals("com.sina.weibo", weibo.getPackage());
        assertEquals("code", weibo.getStringExtra(Intent.EXTRA_TEXT));
        TaoCodeShareDialog.show(page, "code");
        // R.id.ha dismisses the dialog without sharing, and the back press below dismisses it as
        // well.
        click(R.id.ha);
        TaoCodeShareDialog.show(page, "code");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void queuedDialogShowsTitleImageAndTracksArgs() {
        // No other dialog is showing, so the queued form shows this one at once.
        TaoCodeShareDialog.show(page, "code", "Title", R.drawable.share_image, Map.of("from", "clip"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.x9)).getText().toString());
        assertEquals(R.drawable.share_image, shadowOf(((ImageView) dialog.findViewById(R.id.nj)).getDrawable()).getCreatedFromResId());
        TaoCodeShareDialog.show(page, "code2", "Second", R.drawable.share_image, null);
        // The second queued dialog waits, so the newest dialog is still the first.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        click(R.id.tm);
        // Args passed at show time appear in the UT click, while the short form logs null.
        assertEquals("click|Page_ShareFlutter|WeiboCodeShare|{from=clip}", lastUt());
        // No package is installed for this button in this test, so the not-installed toast shows.
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        // Dismissing the first dialog lets the controller show the second queued one.
        assertEquals("Second", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.x9)).getText().toString());
        click(R.id.ha);
    }

    @Test
    public void controllerShowsHighestPriorityFirst() {
        Dialog shown = new Dialog(page);
        Dialog low = new Dialog(page);
        Dialog high = new Dialog(page);
        // Priorities are 1, 1 and 5; the first commit shows at once because nothing is showing,
        // and the other two wait.
        for (Object[] entry : new Object[][]{{shown, 1}, {low, 1}, {high, 5}}) {
            UNWSysDialogWrap wrap = new UNWSysDialogWrap(page);
            wrap.setDialogOverrideDismiss((Dialog) entry[0], true, true, null);
            wrap.setPriorityOther("t", (Integer) entry[1]);
            UNWDialogController.getInstance().commit(wrap);
        }
        assertTrue(shown.isShowing() && !low.isShowing() && !high.isShowing());
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // On dismissal the controller takes the highest waiting priority, 5, ahead of the
        // earlier-committed 1.
        assertTrue(high.isShowing() && !low.isShowing());
        high.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(low.isShowing());
        low.dismiss();
        // Dismisses the last dialog so nothing stays showing in the shared controller, which would
        // otherwise block dialogs in later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingOnAFinishingPage() {
        page.finish();
        TaoCodeShareDialog.show(page, "code");
        TaoCodeShareDialog.show(page, "code", "Title", R.drawable.share_image, null);
        // Neither form leaves a dialog once the page is finishing.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
