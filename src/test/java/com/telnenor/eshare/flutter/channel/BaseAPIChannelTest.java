/*
 * Tests the handler the app binds on the engine's DartExecutor for com.telnenor.eshare/base_api,
 * calling it with invoke and a map of module, method, params and bizId, as Dart would. The tests
 * cover mtop requests to a local gateway, UT tracking, EventBus notifications, custom performance
 * timing, exception logs, DX events, whale-shark activation with its cached reply, config reads
 * from the app, remote config and AB data, and failure paths. Outcomes are read from the Reply,
 * the gateway's recorded requests, the posted ChannelMsg events and log tags.
 */
package com.telnenor.eshare.flutter.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.internal.ABContext;
import com.idlefish.flutterboost.FlutterBoost;
import com.sun.net.httpserver.HttpServer;
import com.taobao.orange.OrangeConfig;
import com.telnenor.eshare.App;
import com.telnenor.eshare.rxnetwork.RxMtopRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** Plays the Dart side of "com.telnenor.eshare/base_api" as the app binds it at its start. */
@RunWith(RobolectricTestRunner.class)
public class BaseAPIChannelTest {
    /**
     * A local HTTP server standing in for the mtop gateway; RxMtopRequest is pointed at it through
     * a system property.
     */
    private HttpServer gateway;
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds the ChannelMsg events received through EventBus, in posting order.
     */
    private final List<ChannelMsg> messages = new ArrayList<>();

    /**
     * Captures the single outcome of a call; done stays false when the handler never replies.
     */
    static class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean done;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Keeps only the code, which the tests compare with "-1".
            error = errorCode;
            done = true;
        }

        @Override
        public void notImplemented() {
            done = true;
        }
    }

    @Before
    public void startGateway() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).getBytes();
            // Recorded as "METHOD path query-or-body", for example "GET /gw/mtop.item.get/2.0/
            // data=%7B%7D"; the body is used when there is no query, which is how POST data shows
            // up.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + (query != null ? query : new String(body)));
            // Any path containing "broken" gets a 500, which is the mtop failure case.
            boolean ok = !exchange.getRequestURI().getPath().contains("broken");
            byte[] reply = "{\"data\":{\"bizParams\":{\"color\":\"red\"}}}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(ok ? 200 : 500, ok ? reply.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (ok) {
                    out.write(reply);
                }
            }
        });
        gateway.start();
        System.setProperty(RxMtopRequest.GATEWAY_PROPERTY, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gw");
        // Subscribes this test so onChannelMsg collects notification posts; stopGateway
        // unregisters it so subscribers do not pile up across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopGateway() {
        gateway.stop(0);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onChannelMsg(ChannelMsg msg) {
        messages.add(msg);
    }

    /**
     * Fetches the handler bound at app start on FlutterBoost's engine and calls it directly with
     * method invoke; asynchronous modules may reply later.
     */
    private static Reply call(String module, String method, String params, String bizId) {
        Map<String, Object> args = new HashMap<>();
        args.put("module", module);
        args.put("method", method);
        args.put("params", params);
        args.put("bizId", bizId);
        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();
        Reply reply = new Reply();
        ((MethodChannel.MethodCallHandler) dart.getMessageHandler("com.telnenor.eshare/base_api"))
                .onMethodCall(new MethodCall("invoke", args), reply);
        return reply;
    }

    private static Reply awaitReply(Reply reply) throws InterruptedException {
        // Waits up to about 3 s (300 × 10 ms), draining the main looper each step so that replies
        // posted to it arrive.
        for (int i = 0; i < 300 && !reply.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply;
    }

    private static List<String> lines(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    /**
     * Takes alternating keys and values; for example, orange("ns", "k", "v") sends {k=v} under ns.
     */
    private static void orange(String namespace, String... keyValues) {
        Map<String, String> configs = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            configs.put(keyValues[i], keyValues[i + 1]);
        }
        OrangeConfig.getInstance().onConfigUpdate(namespace, configs);
    }

    @Test
    public void mtopRequestRepliesTheGatewaysJson() throws Exception {
        Reply reply = awaitReply(call("mtop", "request",
                "{\"api\":\"mtop.item.get\",\"version\":\"2.0\",\"usePost\":true,\"params\":{\"id\":\"7\"}}", "biz"));
        assertEquals("{\"data\":{\"bizParams\":{\"color\":\"red\"}}}", reply.value);
        // With usePost, the params go in a POST body field named data as URL-encoded JSON, so
        // {"id":"7"} becomes %7B%22id%22%3A%227%22%7D.
        assertEquals("POST /gw/mtop.item.get/2.0/ data=%7B%22id%22%3A%227%22%7D", requests.get(0));
        Reply get = awaitReply(call("mtop", "request", "{\"api\":\"mtop.item.get\",\"version\":\"2.0\"}", "biz"));
        assertTrue(get.done);
        // Without usePost the request is a GET, and missing params are sent as an empty object,
        // data=%7B%7D.
        assertEquals("GET /gw/mtop.item.get/2.0/ data=%7B%7D", requests.get(1));
        // A 500 from the gateway comes back as the error code "-1".
        assertEquals("-1", awaitReply(call("mtop", "request", "{\"api\":\"broken\",\"version\":\"1.0\"}", "biz")).error);
    }

    @Test
    public void utTracksClicksCustomEventsAndExposuresOnce() {
        call("ut", "clickUT", "{\"pageName\":\"P\",\"ctrlName\":\"C\",\"args\":{\"a\":\"1\"}}", "biz");
        call("ut", "clickUT", "{\"pageName\":\"P\",\"ctrlName\":\"D\"}", "biz");
        call("ut", "customUT", "{\"pageName\":\"P\",\"ctrlName\":\"E\",\"args\":{\"b\":\"2\"}}", "biz");
        call("ut", "customUT", "{\"pageName\":\"P\",\"ctrlName\":\"F\"}", "biz");
        String item = "{\"page\":\"P\",\"block\":\"B\",\"uniqId\":\"u1\",\"args\":{\"c\":\"3\"}}";
        call("ut", "exposure", item, "biz");
        call("ut", "exposure", item, "biz");
        call("ut", "exposureReset", item, "biz");
        call("ut", "exposure", item, "biz");
        // clickUT without args logs null. An exposure with the same uniqId is tracked once until
        // exposureReset, so three exposure calls give two entries. The block is logged as
        // page_block with map-form args, while clicks keep their args as JSON.
        assertEquals(List.of("click|P|C|{\"a\":\"1\"}", "click|P|D|null", "expose|P|P_B|{c=3}", "expose|P|P_B|{c=3}"), lines("UT"));
        // customUT goes to the UNWLog tag instead of UT, with an empty field between the control
        // and its args.
        assertTrue(lines("UNWLog").containsAll(List.of("P|E||{\"b\":\"2\"}", "P|F|")));
    }

    @Test
    public void notificationPostsOnlyItsSide() {
        call("notification", "base", "{\"k\":1}", "biz");
        call("notification", "business", "{\"k\":2}", "biz");
        // base fills only the base args and business fills only the business args, and each post
        // carries the bizId.
        assertEquals(2, messages.size());
        assertEquals(1, messages.get(0).getBaseArgs().getIntValue("k"));
        assertNull(messages.get(0).getBussinessArgs());
        assertEquals(2, messages.get(1).getBussinessArgs().getIntValue("k"));
        assertNull(messages.get(1).getBaseArgs());
        assertEquals("biz", messages.get(1).getBizId());
    }

    @Test
    public void customPerfReportsDurationsInRange() {
        // The duration is end minus start, and the key is prefixed with bizId: 1500 − 1000 = 500
        // is reported as biz_load, while 11000 − 1000 = 10000 for slow is dropped.
        call("custom_perf", "start", "{\"key\":\"load\",\"startTime\":1000}", "biz");
        call("custom_perf", "end", "{\"key\":\"load\",\"endTime\":1500}", "biz");
        call("custom_perf", "start", "{\"key\":\"slow\",\"startTime\":1000}", "biz");
        call("custom_perf", "end", "{\"key\":\"slow\",\"endTime\":11000}", "biz");
        // With the debuggable flag set, the key gains a debug_ prefix, and a 1 ms duration is
        // still reported.
        App.sApplication.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        call("custom_perf", "start", "{\"key\":\"load\",\"startTime\":1000}", "biz");
        call("custom_perf", "end", "{\"key\":\"load\",\"endTime\":1001}", "biz");
        assertEquals(List.of("flutter=biz_load duration=500", "flutter=debug_biz_load duration=1"), lines("RTMonitor"));
    }

    @Test
    public void exceptionMonitorResConfigAndDxEvents() {
        call("flutter_exception_monitor", "crash", "{\"stack\":\"boom\"}", "biz");
        // The crash params are logged in map form under flutter_exception_monitor|crash, with
        // empty message, code and extra fields.
        assertTrue(lines("UNWLog").contains("flutter_exception_monitor|crash||||{stack=boom}"));
        // launch replies with an empty string.
        assertEquals("", call("resConfig", "launch", "{}", "biz").value);
        // The args are a nested list of event objects: clipBoard copies its url and shows a toast,
        // and userTrack is logged as its JSON; nothing is asserted for the unknown type.
        call("dxFlutter", "dxEvent", "{\"args\":[[{\"type\":\"clipBoard\",\"fields\":{\"url\":\"https://e.cn/x\"}},"
                + "{\"type\":\"nothing\"},{\"type\":\"userTrack\",\"n\":1}]]}", "biz");
        ClipboardManager clipboard = (ClipboardManager) App.sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://e.cn/x", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lines("UNWLog").contains("BaseEvent|executeEvent|{\"type\":\"userTrack\",\"n\":1}"));
    }

    @Test
    public void whaleSharkAnswersOnceTheServersReplyIsCached() throws Exception {
        String params = "{\"sceneCode\":\"home\",\"domainName\":\"d\",\"env\":\"pre\",\"mtopApi\":\"ws.activate\",\"mtopApiVersion\":\"3.0\"}";
        // The first activate replies "{}" at once and starts the gateway request; later calls
        // reply with the cached bizParams once that request has returned.
        assertEquals("{}", call("whale_shark", "activate", params, "biz").value);
        Object value = null;
        // Retries up to 300 times until the reply differs from "{}"; each wait runs the full ~3 s,
        // because the fresh Reply is never completed.
        for (int i = 0; i < 300 && "{}".equals(value = call("whale_shark", "activate", params, "biz").value); i++) {
            awaitReply(new Reply());
        }
        assertEquals("{\"bizParams\":{\"color\":\"red\"}}", value);
        assertTrue(requests.get(0).startsWith("GET /gw/ws.activate/3.0/ "));
        // The env "pre" is sent upper-cased as PRE, matching WhaleSharkEnvEnum's constant names.
        assertTrue(requests.get(0).contains("%22env%22%3A%22PRE%22"));
        orange("skyleap", "site1", "siteData1");
        // getSiteData reads the site code's value from the skyleap namespace and wraps it as
        // siteData.
        assertEquals("{\"siteData\":\"siteData1\"}", call("skyLeap", "getSiteData", "{\"siteCode\":\"site1\"}", "biz").value);
    }

    @Test
    public void configAnswersFromAppOrangeAndAbTest() {
        orange("eshare_flutter", "syntaxBundle", "bundle-1");
        // EshareApp returns a JSON object built from app settings, the eshare_flutter syntaxBundle
        // config and the manifest's appVersion.
        JSONObject app = JSONObject.parseObject((String) call("config", "EshareApp", "{}", "biz").value);
        assertEquals("false", app.getString("isDebugLog"));
        assertEquals("#FFFF7A00", app.getString("startColor"));
        assertEquals("#FFFF4F00", app.getString("endColor"));
        assertEquals("1.0.0", app.getString("appVersion"));
        assertEquals("bundle-1", app.getString("syntaxBundle"));
        // configCenter replies with an empty string.
        assertEquals("", call("config", "configCenter", "{}", "biz").value);
        orange("ns", "k", "v");
        // The custom type returns the whole namespace as JSON, while the standard type returns the
        // value of one key.
        assertEquals("{\"k\":\"v\"}", call("config", "orange", "{\"orangeType\":\"custom\",\"nameSpace\":\"ns\"}", "biz").value);
        assertEquals("v", call("config", "orange", "{\"orangeType\":\"standard\",\"nameSpace\":\"ns\",\"key\":\"k\"}", "biz").value);
        ABContext.getInstance().getDecisionService().setExperimentData(JSONObject.parseObject("{\"c\":{\"m\":{\"x\":\"1\"}}}"), 5);
        assertEquals("{\"x\":\"1\"}", call("config", "ab", "{\"component\":\"c\",\"module\":\"m\"}", "biz").value);
        // A module with no AB values replies with an empty string rather than null.
        assertEquals("", call("config", "ab", "{\"component\":\"c\",\"module\":\"none\"}", "biz").value);
        // Empty params fail with code "-1", as unparsable params do below.
        assertEquals("-1", call("config", "orange", "", "biz").error);
    }

    @Test
    public void deprecatedInitBindsTheSameChannel() {
        // A fresh executor shows that the deprecated init binds a BaseAPIChannel on whatever
        // messenger it is given.
        DartExecutor messenger = new DartExecutor();
        new FlutterChannelManager().initBaseAPIChannel(messenger);
        assertTrue(messenger.getMessageHandler("com.telnenor.eshare/base_api") instanceof BaseAPIChannel);
    }

    @Test
    public void badParamsFailAndUnroutedCallsGetNoReply() {
        assertEquals("-1", call("resConfig", "launch", "not json", "biz").error);
        // An unknown module, or an empty module or method name, never calls the Reply, so done
        // stays false and the caller gets no answer.
        assertFalse(call("unknown", "launch", "{}", "biz").done);
        assertFalse(call("", "launch", "{}", "biz").done);
        assertFalse(call("resConfig", "", "{}", "biz").done);
    }
}
