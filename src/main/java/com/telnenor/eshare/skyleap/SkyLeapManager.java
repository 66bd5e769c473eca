package com.telnenor.eshare.skyleap;

import com.taobao.orange.OrangeConfig;

/**
 * Site data for each site code, from remote config.
 */
public class SkyLeapManager {
    public static final String ORANGE_NAMESPACE = "skyleap";

    public static String getSiteData(String siteCode) {
        // An unknown site code gives "".
        return OrangeConfig.getInstance().getConfig(ORANGE_NAMESPACE, siteCode, "");
    }
}
