// Stand-in for the power_image plugin's loader registry: a request goes to the loader of its type.
package com.taobao.power_image.loader;

import com.taobao.power_image.request.PowerImageRequestConfig;

import java.util.HashMap;
import java.util.Map;

public class PowerImageLoader {
    private static final PowerImageLoader INSTANCE = new PowerImageLoader();
    private final Map<String, PowerImageLoaderProtocol> loaders = new HashMap<>();

    public static PowerImageLoader getInstance() {
        return INSTANCE;
    }

    public void registerImageLoader(PowerImageLoaderProtocol loader, String imageType) {
        loaders.put(imageType, loader);
    }

    public void handleRequest(PowerImageRequestConfig config, PowerImageLoaderProtocol.PowerImageResponse response) {
        PowerImageLoaderProtocol loader = loaders.get(config.imageType);
        if (loader == null) {
            response.onResult(PowerImageResult.genFailRet("no loader for imageType " + config.imageType));
            return;
        }
        loader.handleRequest(config, response);
    }
}
