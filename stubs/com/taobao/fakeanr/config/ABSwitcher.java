// Stand-in for the ANR-shell SDK's ABSwitcher: a switch from the Orange stand-in, else the default.
package com.taobao.fakeanr.config;

import com.taobao.orange.OrangeConfig;

public class ABSwitcher {
    public static final String NAMESPACE = "fakeanr";

    public static boolean value(String key, boolean defaultValue) {
        String value = OrangeConfig.getInstance().getConfig(NAMESPACE, key, null);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
