/*
 * Registers the "unw_flutter" method channel when attached to a Flutter engine. It answers
 * getPlatformVersion with the Android release string and reports every other method as not
 * implemented.
 */
package com.telnenor.unw.unw_flutter;

import android.os.Build;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class UnwFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
  private MethodChannel channel;

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // The channel name must match the one the Dart side uses.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "unw_flutter");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("getPlatformVersion")) {
      result.success("Android " + Build.VERSION.RELEASE);
    } else {
      // The Dart caller receives a MissingPluginException.
      result.notImplemented();
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    // Clearing the handler stops calls from reaching this instance after detach.
    channel.setMethodCallHandler(null);
  }
}
