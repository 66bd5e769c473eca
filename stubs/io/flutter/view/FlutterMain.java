// Stand-in for Flutter's FlutterMain: the lookup key of a Flutter asset in the app's assets.
package io.flutter.view;

public class FlutterMain {
    public static String getLookupKeyForAsset(String asset) {
        return "flutter_assets/" + asset;
    }

    public static String getLookupKeyForAsset(String asset, String packageName) {
        return getLookupKeyForAsset("packages/" + packageName + "/" + asset);
    }
}
