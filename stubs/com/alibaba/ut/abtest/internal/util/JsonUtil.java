// Stand-in for the UT ABTest SDK's JSON helper, on fastjson.
package com.alibaba.ut.abtest.internal.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    /** The object, or null when the text is not that JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
