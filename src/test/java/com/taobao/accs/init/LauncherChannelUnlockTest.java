/*
 * Checks that app start has already released AgooService's latch, and that
 * Launcher_Channel_Unlock.isABSwitchEnable follows remote config. The switch is off by default and
 * on when accs sets channel_anr_fix to true. It is off again when fakeanr sets needChannelAnrOpt
 * to false, even though channel_anr_fix is still true.
 */
package com.taobao.accs.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taobao.orange.OrangeConfig;

import org.android.agoo.accs.AgooService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Channel launcher at app start and its ANR switch. */
@RunWith(RobolectricTestRunner.class)
public class LauncherChannelUnlockTest {

    private static void config(String namespace, Map<String, String> values) {
        OrangeConfig.getInstance().onConfigUpdate(namespace, values);
    }

    @After
    public void reset() {
        // Empties both namespaces so switch values do not leak between tests.
        config("accs", Map.of());
        config("fakeanr", Map.of());
    }

    @Test
    public void appStartReleasesLatchAndSwitchFollowsRemoteConfig() {
        // A count of 0 means the latch was counted down during the app's start, before the test
        // body ran.
        assertEquals(0, AgooService.countDownLatch.getCount());
        assertFalse(Launcher_Channel_Unlock.isABSwitchEnable());
        config("accs", Map.of("channel_anr_fix", "true"));
        assertTrue(Launcher_Channel_Unlock.isABSwitchEnable());
        config("fakeanr", Map.of("needChannelAnrOpt", "false"));
        assertFalse(Launcher_Channel_Unlock.isABSwitchEnable());
    }
}
