// Stand-in for the Orange remote config SDK (its config server can't be had): it answers from the
// configs delivered per namespace; onConfigUpdate stands in for the server's delivery.
package com.taobao.orange;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrangeConfig {
    private static final OrangeConfig INSTANCE = new OrangeConfig();
    private final Map<String, Map<String, String>> namespaces = new ConcurrentHashMap<>();

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    /** Takes the configs the server delivered for a namespace, replacing the earlier ones. */
    public void onConfigUpdate(String namespace, Map<String, String> configs) {
        namespaces.put(namespace, new HashMap<>(configs));
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> configs = namespaces.get(namespace);
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    /** A custom namespace's whole content, as JSON text. */
    public String getCustomConfig(String namespace, String defaultValue) {
        Map<String, String> configs = namespaces.get(namespace);
        return configs == null ? defaultValue : JSON.toJSONString(configs);
    }
}
