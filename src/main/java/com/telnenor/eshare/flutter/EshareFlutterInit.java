/*
 * Builds one new Flutter engine per init call, attaches the channel manager, the UNW plugin and
 * four image loaders, then hands the engine to FlutterBoost. It also reads one remote config value
 * that the Flutter pages use.
 */
package com.telnenor.eshare.flutter;

import android.app.Application;

import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.orange.OrangeConfig;
import com.taobao.power_image.loader.PowerImageLoader;
import com.telnenor.eshare.flutter.channel.FlutterChannelManager;
import com.telnenor.eshare.flutter.image.PowerImageFileLoader;
import com.telnenor.eshare.flutter.image.PowerImageFlutterAssetLoader;
import com.telnenor.eshare.flutter.image.PowerImageNativeAssetLoader;
import com.telnenor.eshare.flutter.image.PowerImageNetworkLoader;
import com.telnenor.unw.unw_flutter.UnwFlutterPlugin;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Makes the shared Flutter engine and binds the app's channels, plugin and image loaders to it.
 */
public class EshareFlutterInit {
    public static final String ORANGE_NAMESPACE = "eshare_flutter";

    public static void init(Application application) {
        FlutterEngine engine = new FlutterEngine(application);
        new FlutterChannelManager().init(engine);
        engine.addPlugin(new UnwFlutterPlugin());
        PowerImageLoader loader = PowerImageLoader.getInstance();
        // Each loader is registered under its own source key: network, nativeAsset, asset or file.
        loader.registerImageLoader(new PowerImageNetworkLoader(), "network");
        loader.registerImageLoader(new PowerImageNativeAssetLoader(), "nativeAsset");
        loader.registerImageLoader(new PowerImageFlutterAssetLoader(), "asset");
        loader.registerImageLoader(new PowerImageFileLoader(), "file");
        // Runs last, so FlutterBoost receives the engine only after its channels and plugin are
        // attached.
        FlutterBoost.instance().setEngine(engine);
    }

    /**
     * The syntax bundle the Flutter pages use, from remote config; "" when unset.
     */
    public static String getSyntaxBundle() {
        // Looks up key syntaxBundle in namespace eshare_flutter on every call; nothing is cached
        // here.
        return OrangeConfig.getInstance().getConfig(ORANGE_NAMESPACE, "syntaxBundle", "");
    }
}
