// Stand-in for the Phenix image library's URI schemes for local images.
package com.taobao.phenix.request;

public class SchemeInfo {
    public static final String FILE = "file://";
    public static final String ASSET = "asset://";
    public static final String RES = "res://";

    public static String wrapFile(String path) {
        return FILE + path;
    }

    public static String wrapAsset(String path) {
        return ASSET + path;
    }

    public static String wrapRes(int resId) {
        return RES + resId;
    }
}
