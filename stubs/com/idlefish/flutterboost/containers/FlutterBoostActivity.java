// Stand-in for flutter_boost's container Activity: it renders nothing, and on create hands the
// shared engine to configureFlutterEngine.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(FlutterBoost.instance().getEngine());
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }
}
