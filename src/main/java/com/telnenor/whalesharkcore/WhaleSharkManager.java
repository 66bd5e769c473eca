/*
 * Caches AB results by namespace flag, domain and scene. activate returns whatever the cache holds
 * now. When the entry is missing or stale, or a skip is asked for, it also starts a background
 * request whose decoded reply refreshes the cache on the main thread. So the first call for a key
 * returns null, and later calls return the older value while a refresh is in flight.
 */
package com.telnenor.whalesharkcore;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alimamaunion.base.safejson.SafeJSONObject;
import com.telnenor.eshare.rxnetwork.ApiInfo;
import com.telnenor.eshare.rxnetwork.RxMtopRequest;
import com.telnenor.eshare.rxnetwork.RxMtopResponse;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers a scene's AB result from the cache, and asks the server again when the cached one is
 * older than the update period (always with skippingCache); the reply is cached for the next call.
 */
public class WhaleSharkManager {
    /**
     * Written only from the request callback, so a failed or empty reply leaves the old entry and
     * its time in place.
     */
    private static final Map<String, WhaleSharkABResult> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, Long> CACHE_TIME = new ConcurrentHashMap<>();

    public static WhaleSharkABResult activate(String sceneCode, String domainName, WhaleSharkActivateOption option) {
        return activate(sceneCode, domainName, option, false);
    }

    public static WhaleSharkABResult activateAccordingToNamespace(String sceneCode, String domainName, WhaleSharkActivateOption option) {
        return activate(sceneCode, domainName, option, true);
    }

    private static WhaleSharkABResult activate(String sceneCode, String domainName, WhaleSharkActivateOption option, boolean useNamespace) {
        // For example, namespace true, domain d and scene s give "true/d/s", so the two entry
        // points never share entries.
        final String key = useNamespace + "/" + domainName + "/" + sceneCode;
        Long time = CACHE_TIME.get(key);
        // elapsedRealtime ignores wall clock changes. A reply stored at 1000 ms with a 60000 ms
        // period is refetched from 61000 ms.
        if (option.skippingCache || time == null || SystemClock.elapsedRealtime() - time >= option.updatePeriod.millis) {
            Map<String, Object> params = new HashMap<>();
            params.put("sceneCode", sceneCode);
            params.put("domainName", domainName);
            params.put("env", option.env.name());
            params.put("useNamespace", useNamespace);
            // Each call in the stale window sends its own request, since the time is updated only
            // when a reply arrives.
            new ActivateRequest().setApiInfo(new ApiInfo(option.mtopApi, option.mtopApiVersion, false, false))
                    .appendParam(params).sendRequest(new RxMtopRequest.RxMtopResult<WhaleSharkABResult>() {
                @Override
                public void result(RxMtopResponse<WhaleSharkABResult> response) {
                    // Null when the call failed or the reply had no data.bizParams.
                    if (response.result != null) {
                        CACHE.put(key, response.result);
                        CACHE_TIME.put(key, SystemClock.elapsedRealtime());
                    }
                }
            });
        }
        // Read right after the send and before the reply lands, so it returns the earlier value or
        // null.
        return CACHE.get(key);
    }

    /**
     * Reads the reply's data.bizParams.
     */
    private static class ActivateRequest extends RxMtopRequest<WhaleSharkABResult> {
        @Override
        public WhaleSharkABResult decodeResult(SafeJSONObject obj) {
            // optJSONObject gives null for a missing or non-object field, so an absent level at
            // either depth yields null.
            JSONObject data = obj.optJSONObject("data");
            JSONObject bizParams = data == null ? null : data.optJSONObject("bizParams");
            // Re-parsed from org.json text into the fastjson object that WhaleSharkABResult holds.
            return bizParams == null ? null : new WhaleSharkABResult(JSON.parseObject(bizParams.toString()));
        }
    }
}
