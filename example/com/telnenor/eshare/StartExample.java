/*
 * Runs the app under Robolectric from end to end. A local HttpServer stands in for the gateway and
 * echoes each request's path and data, and the gateway property points requests at it. The Flutter
 * page is then built with url_param read from system properties, and the base_api handler is
 * called directly with a MethodCall. The main looper is stepped until a reply lands, the page is
 * wound down, and only log lines under the tracking, log and monitor tags are printed.
 */
package com.telnenor.eshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.sun.net.httpserver.HttpServer;
import com.telnenor.eshare.flutter.EshareFlutterBoostActivity;
import com.telnenor.eshare.rxnetwork.RxMtopRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Starts the app in Robolectric, its host, as a user would: the manifest's App starts, the Flutter
 * page opens with the url_param values given as -D properties, and, playing the Dart side, one
 * base_api call is sent; a local HTTP server plays the MTOP gateway and echoes what it is sent.
 * Then the page pauses and finishes, and the app's tracking and log lines are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 takes the system default.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so a request to /gw/api/version/ reaches this
        // handler.
        gateway.createContext("/", exchange -> {
            String data = exchange.getRequestURI().getQuery() + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Double quotes in the data become single quotes, so they cannot close the "received"
            // string early.
            byte[] reply = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\",\"received\":\"" + data.replace("\"", "'") + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
        System.setProperty(RxMtopRequest.GATEWAY_PROPERTY, "http://127.0.0.1:" + gateway.getAddress().getPort() + "/gw");

        HashMap<String, String> urlParam = new HashMap<>();
        // Only keys given with -D go into url_param; absent ones are left out instead of being
        // stored as null.
        for (String key : new String[]{"bizId", "spm-cnt", "brightness_light", "animated"}) {
            if (System.getProperty(key) != null) {
                urlParam.put(key, System.getProperty(key));
            }
        }
        // setup() takes the activity through create, start and resume, so the page is resumed
        // before base_api is called.
        ActivityController<EshareFlutterBoostActivity> page = Robolectric.buildActivity(EshareFlutterBoostActivity.class,
                new Intent().putExtra("url_param", urlParam)).setup();

        Map<String, Object> args = new HashMap<>();
        args.put("module", System.getProperty("module", "config"));
        args.put("method", System.getProperty("method", "EshareApp"));
        args.put("params", System.getProperty("params", "{}"));
        // bizId may be null here, and HashMap keeps that as bizId=null in the printed args.
        args.put("bizId", System.getProperty("bizId"));
        // Calls the handler registered on the shared engine under the base_api channel name,
        // playing the Dart side. The cast throws ClassCastException if that handler is not a
        // MethodCallHandler.
        MethodChannel.MethodCallHandler baseApi = (MethodChannel.MethodCallHandler) FlutterBoost.instance().getEngine()
                .getDartExecutor().getMessageHandler("com.telnenor.eshare/base_api");
        // A one-element array, so the anonymous Result can write to it from inside the callback.
        final String[] reply = {"(no reply)"};
        baseApi.onMethodCall(new MethodCall("invoke", args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success: " + result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error: " + errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "not implemented";
            }
        });
        // Waits at most 100 rounds of 20 ms, about 2 seconds, and stops once the text no longer
        // starts with "(no". Each round idles the main looper, so replies posted to it through a
        // Handler actually run.
        for (int i = 0; i < 100 && reply[0].startsWith("(no"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("base_api " + args + " -> " + reply[0]);

        // Winds the page down in lifecycle order; finish() is called before stop and destroy run.
        page.pause();
        page.get().finish();
        page.stop().destroy();
        gateway.stop(0);
        // ShadowLog has captured every Log call, and this keeps only the three tags EshareServices
        // writes under.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("UT") || item.tag.equals("UNWLog") || item.tag.equals("RTMonitor")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
