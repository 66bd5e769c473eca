/*
 * Checks how ExperimentDataV4EventListener handles pushed experiment-data text: empty and
 * malformed text, a push at the version already held, an immediate download when no local data
 * exists, a delayed download when it does, and a file whose digest does not match. A local
 * HttpServer serves FILE as the experiment file, and the download delay comes from the ut_abtest
 * remote config. Results are read from the decision service, the log and the AB service registered
 * in UNWManager.
 */
package com.alibaba.ut.abtest.event.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.event.Event;
import com.alibaba.ut.abtest.event.EventTextData;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.sun.net.httpserver.HttpServer;
import com.taobao.orange.OrangeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IABTest;

/** Pushed V4 experiment data configs and the download they start. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentDataV4EventListenerTest {
    private static final String AN = "ABTestAnalytics";
    /**
     * Sent as expFileMd5 in pushes that the tests expect to load; the push with "0" instead checks
     * that a mismatching digest is rejected.
     */
    private static final String MD5 = "0bb6029648313a6ee1e3a82769847f04";
    /**
     * One component, comp, whose module mod holds k=v, so parseClient("comp", "mod") returns that
     * map after a download.
     */
    private static final byte[] FILE = "{\"comp\":{\"mod\":{\"k\":\"v\"}}}".getBytes();
    private final ABContext.DecisionService ds = ABContext.getInstance().getDecisionService();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the shared decision service to empty data at version 0 before each test, because
        // ABContext is a singleton; the immediate-download test relies on this starting state.
        ds.setExperimentData(new JSONObject(), 0);
        // Port 0 lets the system pick a free port, which push reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, FILE.length);
            x.getResponseBody().write(FILE);
            x.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Sends an empty ut_abtest config so a delay set in one test does not carry into the next.
        delay(null);
    }

    private static void delay(String ms) {
        // A null ms sends an empty config; otherwise ms is the delay in milliseconds, passed as a
        // string.
        OrangeConfig.getInstance().onConfigUpdate("ut_abtest",
            ms == null ? Map.of() : Map.of("downloadExperimentDataDelayTime", ms));
    }

    private static void push(String text) throws Exception {
        // Delivers the text to a new listener as a pushed event would; the second EventTextData
        // argument is passed as it stands.
        new ExperimentDataV4EventListener().onEvent(new Event<>(new EventTextData(text, "mp")));
    }

    private void push(long version, String md5) throws Exception {
        push("{\"expVersion\":" + version + ",\"expFile\":\"http://127.0.0.1:" + server.getAddress().getPort()
            + "/\",\"expFileMd5\":\"" + md5 + "\"}");
    }

    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms for up to 10 s and fails the test once the deadline passes.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
        }
    }

    @Test
    public void ignoresEmptyIllegalAndSameVersionPushes() throws Exception {
        push("");
        // Empty text produces no ABTestAnalytics log at all, since every log message would contain
        // the empty string.
        assertFalse(logged(AN, ""));
        push("not json");
        assertTrue(logged(AN, "fail ServiceAlarm.exp_json_illegal"));
        ds.setExperimentData(new JSONObject(), 5);
        push(5, MD5);
        // A push carrying the version already held is dropped before any reach counter is logged.
        assertFalse(logged(AN, "counter ExperimentDataReachType"));
    }

    @Test
    public void downloadsAtOnceWithoutLocalDataAndKeepsDataOnMd5Mismatch() throws Exception {
        // A 60 s delay is configured, but with no local data the download starts without waiting,
        // as the await below shows.
        delay("60000");
        push(2, MD5);
        await(() -> ds.getExperimentDataVersion() == 2);
        assertEquals(Map.of("k", "v"), UNWManager.getInstance().getService(IABTest.class).parseClient("comp", "mod"));
        delay(null);
        // The digest "0" cannot match the served file, so version 2 and its data stay in place.
        push(3, "0");
        await(() -> logged("DownloadManager", "md5 mismatch"));
        assertEquals(2, ds.getExperimentDataVersion());
    }

    @Test
    public void delaysDownloadWithLocalDataAndSkipsPushWhileWaiting() throws Exception {
        // Local data at version 1 makes the listener schedule the download instead of running it.
        ds.setExperimentData(new JSONObject(), 1);
        delay("1000");
        push(2, MD5);
        // The download is still waiting on the background executor rather than running.
        assertTrue(TaskExecutor.hasBackgroundCallbacks(1002));
        // A newer push while a download is waiting is only logged; the version that loads later is
        // 2, not 3.
        push(3, MD5);
        assertTrue(logged("ExperimentDataV4EventListener", "已等待执行"));
        // Advancing the shadow clock by the 1000 ms delay releases the scheduled download.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        await(() -> ds.getExperimentDataVersion() == 2);
    }
}
