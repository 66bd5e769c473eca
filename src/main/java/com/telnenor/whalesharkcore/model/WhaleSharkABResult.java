package com.telnenor.whalesharkcore.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A scene's AB result: the business parameters the server chose.
 */
public class WhaleSharkABResult {
    /**
     * The getter returns this same object, so changes a caller makes also change the cached
     * result.
     */
    private final JSONObject bizParams;

    public WhaleSharkABResult(JSONObject bizParams) {
        this.bizParams = bizParams;
    }

    public JSONObject getBizParams() {
        return bizParams;
    }
}
