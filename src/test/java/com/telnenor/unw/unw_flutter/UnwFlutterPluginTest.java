/*
 * Checks that the unw_flutter method handler sits on the engine FlutterBoost holds. The handler
 * must answer getPlatformVersion, report other methods as not implemented, and go away once
 * detached. It also checks that an event-type AbstractAPIChannel subclass registers itself as a
 * stream handler, tracks its listening state and sink, and forwards posted events. Every callback
 * is written as a string into the shared seen list, and each test compares the whole list at the
 * end, so the order of calls is part of what is tested.
 */
package com.telnenor.unw.unw_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.idlefish.flutterboost.FlutterBoost;
import com.telnenor.eshare.flutter.channel.AbstractAPIChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The unw_flutter plugin on the app's engine, and the event-channel side of AbstractAPIChannel. */
@RunWith(RobolectricTestRunner.class)
public class UnwFlutterPluginTest {
    /**
     * JUnit creates a new instance for each test method, so this list starts empty in each test.
     * The result, the sink and Events all append to it, giving one ordered log.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Keeps only the kind of reply and its value or code, so assertions compare plain strings. The
     * error message and details are dropped.
     */
    private final MethodChannel.Result result = new MethodChannel.Result() {
        @Override
        public void success(Object value) {
            seen.add("success " + value);
        }

        @Override
        public void error(String code, String message, Object details) {
            seen.add("error " + code);
        }

        @Override
        public void notImplemented() {
            seen.add("notImplemented");
        }
    };

    /**
     * success, error and endOfStream each leave a different entry, so the expected list shows
     * which of them the channel called.
     */
    private final EventChannel.EventSink sink = new EventChannel.EventSink() {
        @Override
        public void success(Object event) {
            seen.add("event " + event);
        }

        @Override
        public void error(String code, String message, Object details) {
            seen.add("event error");
        }

        @Override
        public void endOfStream() {
            seen.add("end");
        }
    };

    /**
     * An inner class rather than a static one, so its callbacks can write to the test's seen list.
     * CHANNEL_EVENT selects the event-channel kind, which the test expects init to register as a
     * StreamHandler.
     */
    class Events extends AbstractAPIChannel {
        @Override
        public String getChannelName() {
            return "events";
        }

        @Override
        public int getChannelType() {
            return CHANNEL_EVENT;
        }

        @Override
        public void doListenEvent(Object arguments, EventChannel.EventSink events) {
            seen.add("listen " + arguments);
        }

        @Override
        public void doCancelEvent(Object arguments) {
            seen.add("cancel " + arguments);
        }

        /**
         * Sends the event name through the inherited eventSink, which onListen should have set,
         * and then reports true to the caller's callback. The key and params are ignored.
         */
        @Override
        public void doPostChannelEvent(Object key, String event, Map<String, Object> params, ChannelEventCallBack callBack) {
            eventSink.success(event);
            callBack.result(true);
        }
    }

    @Test
    public void pluginAnswersOnTheAppsEngineUntilDetached() {
        // The test expects FlutterBoost to hold an engine already, with the plugin registered on
        // its DartExecutor under unw_flutter. A null engine would throw here.
        DartExecutor dart = FlutterBoost.instance().getEngine().getDartExecutor();
        MethodChannel.MethodCallHandler plugin = (MethodChannel.MethodCallHandler) dart.getMessageHandler("unw_flutter");
        plugin.onMethodCall(new MethodCall("getPlatformVersion", null), result);
        plugin.onMethodCall(new MethodCall("other", null), result);
        // The version reply is "Android " plus Build.VERSION.RELEASE, which Robolectric fills from
        // the emulated SDK. The unknown method "other" must give notImplemented, not an error.
        assertEquals(List.of("success Android " + Build.VERSION.RELEASE, "notImplemented"), seen);
        ((FlutterPlugin) plugin).onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(dart));
        // Detaching with a binding on the same executor must remove the unw_flutter handler
        // entirely.
        assertNull(dart.getMessageHandler("unw_flutter"));
    }

    @Test
    public void eventChannelListensPostsAndCancels() {
        FlutterEngine engine = new FlutterEngine(null);
        Events events = new Events();
        events.init(engine);
        // A second init, given a bare DartExecutor, must also register the same object there. So
        // init is expected to accept both an engine and an executor.
        DartExecutor other = new DartExecutor();
        events.init(other);
        assertSame(events, other.getMessageHandler("events"));
        // The handler on the engine's own executor must be the channel object itself, not a
        // wrapper, so calls on it drive the channel's own state.
        EventChannel.StreamHandler handler = (EventChannel.StreamHandler) engine.getDartExecutor().getMessageHandler("events");
        assertSame(events, handler);
        // onListen must set isListening, keep the given sink as eventSink and pass the arguments
        // to doListenEvent, which logs "listen a".
        handler.onListen("a", sink);
        assertTrue(events.isListening);
        assertSame(sink, events.eventSink);
        // Goes through doPostChannelEvent, which logs "event e1" through the sink and then "posted
        // true" through the callback.
        events.postChannelEvent("k", "e1", null, success -> seen.add("posted " + success));
        // The expected list has "end" before "cancel b". So onCancel must end the stream on the
        // sink before calling doCancelEvent, and must also clear isListening and eventSink.
        handler.onCancel("b");
        assertFalse(events.isListening);
        assertNull(events.eventSink);
        assertEquals(List.of("listen a", "event e1", "posted true", "end", "cancel b"), seen);
    }
}
