// Stand-in for Flutter's DartExecutor: keeps each channel's handler by channel name, so the Dart
// side (played by the start example and the tests) can look it up and call it.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** The MethodCallHandler or StreamHandler bound to the channel, or null. */
    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }
}
