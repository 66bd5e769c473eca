// Stand-in for the power_image plugin's request: the image type, the source map and the size.
package com.taobao.power_image.request;

import java.util.Map;

public class PowerImageRequestConfig {
    public String imageType;
    public Map<String, Object> src;
    public int width;
    public int height;

    /** The source map's "src" value. */
    public String srcString() {
        return src == null ? null : (String) src.get("src");
    }
}
