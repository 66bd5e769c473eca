/*
 * Tests EshareFlutterBoostActivity as the app's startup prepares it: the engine it configures, its
 * registration with the router, page tracking driven by the URL_PARAM map, the delayed light
 * status bar, finishing without a transition, and the clipboard share dialog. Results are read
 * from the log tags the registered services write to, from the router and from Robolectric's
 * shadows.
 */
package com.telnenor.eshare.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.idlefish.flutterboost.FlutterBoost;
import com.telnenor.eshare.App;
import com.telnenor.eshare.pagerouter.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IRouter;

@RunWith(RobolectricTestRunner.class)
public class EshareFlutterBoostActivityTest {

    /**
     * Records the engine passed to configureFlutterEngine so the test can compare it with
     * FlutterBoost's shared engine.
     */
    static class Page extends EshareFlutterBoostActivity {
        FlutterEngine configured;

        @Override
        public void configureFlutterEngine(FlutterEngine flutterEngine) {
            super.configureFlutterEngine(flutterEngine);
            configured = flutterEngine;
        }
    }

    /**
     * Takes alternating keys and values; for example, open("bizId", "home") puts {bizId=home}
     * under URL_PARAM. With no arguments the extra is left out entirely, which the untracked-page
     * test relies on, and an odd argument count throws.
     */
    private static ActivityController<Page> open(String... keyValues) {
        Intent intent = new Intent();
        if (keyValues.length > 0) {
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < keyValues.length; i += 2) {
                map.put(keyValues[i], keyValues[i + 1]);
            }
            intent.putExtra(EshareFlutterConstant.URL_PARAM, map);
        }
        return Robolectric.buildActivity(Page.class, intent);
    }

    private static List<String> lines(String tag) {
        List<String> out = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void pageLifecycleThroughTheAppsStart() {
        ActivityController<Page> controller = open("bizId", "search_result", "spm-cnt", "a1.b2").setup();
        Page page = controller.get();
        // The service registered for IRouter at app start is a PageRouter, which tracks the
        // resumed page.
        PageRouter router = (PageRouter) UNWManager.getInstance().getService(IRouter.class);
        assertSame(FlutterBoost.instance().getEngine(), page.configured);
        assertNotNull(page.configured);
        assertSame(page, router.getResumedPage());
        // Layout-fullscreen is on after setup, so content is drawn behind the status bar.
        assertTrue((page.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
        // pageAppear logs bizId as the page name, while pageDisappear below logs the spm-cnt
        // value.
        assertTrue(lines("UT").contains("pageAppear|search_result"));
        controller.pause().stop().destroy();
        assertTrue(lines("UT").contains("pageDisappear|a1.b2"));
        assertTrue(lines("UNWLog").contains("EshareFlutterBoostActivity|onDestroy|"));
        // Destroying the page clears the router's resumed page.
        assertNull(router.getResumedPage());
    }

    @Test
    public void withdrawalPageUsesItsFixedNames() {
        ActivityController<Page> controller = open("bizId", "withDraw").setup();
        controller.pause();
        // A bizId of withDraw maps to a fixed page name and a fixed spm-cnt instead of values from
        // the URL params.
        assertEquals("Page_WithDrawal_New", controller.get().getName());
        assertTrue(lines("UT").contains("pageAppear|Page_WithDrawal_New"));
        assertTrue(lines("UT").contains("pageDisappear|a21wq.26382996"));
    }

    @Test
    public void withoutUrlParamNothingIsTracked() {
        open().setup().pause();
        // Without the map there is no UT log at all, so neither appear nor disappear is tracked.
        assertTrue(lines("UT").isEmpty());
    }

    @Test
    public void brightnessLightTurnsTextDarkAfterResume() {
        Page light = open("brightness_light", "true").setup().get();
        Page plain = open("brightness_light", "no").setup().get();
        View decor = light.getWindow().getDecorView();
        // Right after setup the light-status-bar flag is still off; it turns on only after the
        // main looper runs 300 ms of posted work.
        assertFalse((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Any value other than "true" leaves the flag off.
        assertFalse((plain.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void animatedFalseFinishesWithoutTransition() {
        Page still = open("animated", "false").setup().get();
        // Setting a transition of 1 before finish shows whether finish replaces it: with animated
        // false the enter animation becomes 0, and otherwise the 1 stays.
        still.overridePendingTransition(1, 1);
        still.finish();
        assertEquals(0, shadowOf(still).getPendingTransitionEnterAnimationResourceId());
        assertTrue(still.isFinishing());
        Page moving = open().setup().get();
        moving.overridePendingTransition(1, 1);
        moving.finish();
        assertEquals(1, shadowOf(moving).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void copiedTextIsOfferedOncePerText() {
        ClipboardManager clipboard = (ClipboardManager) App.sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        ActivityController<Page> controller = open("bizId", "home").setup();
        // No dialog appears at setup, because the clipboard is still empty.
        assertNull(ShadowDialog.getLatestDialog());
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "code-1"));
        // A pause and resume makes the page read the clipboard again, and new text shows a
        // TaoCodeShareDialog.
        controller.pause().resume();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof TaoCodeShareDialog && first.isShowing());
        first.dismiss();
        controller.pause().resume();
        // The same text, code-1, shows no second dialog after resume; only the different text
        // below does.
        assertSame(first, ShadowDialog.getLatestDialog());
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "code-2"));
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() != first);
    }
}
