// Stand-in for the analytics SDK's StringUtils.
package com.alibaba.analytics.utils;

public class StringUtils {
    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }
}
