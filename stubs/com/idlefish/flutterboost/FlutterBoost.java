// Stand-in for flutter_boost's FlutterBoost: holds the app's shared engine, which the app's start
// sets and every container page uses.
package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void setEngine(FlutterEngine engine) {
        this.engine = engine;
    }
}
