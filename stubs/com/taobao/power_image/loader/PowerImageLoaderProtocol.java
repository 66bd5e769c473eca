// Stand-in for the power_image plugin's loader protocol.
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;

public interface PowerImageLoaderProtocol {
    void handleRequest(PowerImageRequestConfig config, PowerImageResponse response);

    interface PowerImageResponse {
        void onResult(PowerImageResult result);
    }
}
