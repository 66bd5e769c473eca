package com.alimamaunion.base.safejson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read from a reply body.
 */
public class SafeJSONObject extends JSONObject {
    /**
     * Throws JSONException for text that is not a JSON object; RxMtopRequest treats that as a
     * failed call.
     */
    public SafeJSONObject(String json) throws JSONException {
        super(json);
    }
}
