/*
 * Owns one BaseAPIChannel, created along with the manager, and attaches it to Flutter. init takes
 * a FlutterEngine, while the deprecated initBaseAPIChannel takes a bare BinaryMessenger. Both
 * forward to $ipChange when it is set.
 */
package com.telnenor.eshare.flutter.channel;

import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterChannelManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Built in the constructor, so it already exists before either init method runs.
     */
    private BaseAPIChannel baseAPIChannel;

    public FlutterChannelManager(){
        baseAPIChannel = new BaseAPIChannel();
    }

    /**
     * Takes only a messenger rather than a whole engine; init is the non-deprecated path.
     */
    @Deprecated
    public void initBaseAPIChannel(BinaryMessenger binaryMessenger) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.baseAPIChannel.init(binaryMessenger);
        } else {
            ipChange.ipc$dispatch("initBaseAPIChannel.(Lio/flutter/plugin/common/BinaryMessenger;)V", new Object[]{this, binaryMessenger});
        }
    }

    public void init(FlutterEngine flutterEngine){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.baseAPIChannel.init(flutterEngine);
        } else {
            ipChange.ipc$dispatch("init.(Lio/flutter/embedding/engine/FlutterEngine;)V", new Object[]{this, flutterEngine});
        }
    }
}
