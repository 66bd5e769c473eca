/*
 * A subclass supplies decodeResult; callers set ApiInfo, the POST flag and params, then call
 * sendRequest. sendRequest runs call on a shared cached thread pool, wraps the body in a
 * SafeJSONObject, decodes it and posts the response to the main looper. The callback is posted
 * after every send, with result left null when the call or decoding throws.
 */
package com.telnenor.eshare.rxnetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alimamaunion.base.safejson.SafeJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call to the MTOP gateway, sent off the main thread; the reply is decoded and handed back on
 * the main thread.
 */
public abstract class RxMtopRequest<T> {
    /**
     * System property holding the gateway's address, e.g. http://localhost:8080/gw.
     */
    public static final String GATEWAY_PROPERTY = "eshare.mtop.gateway";
    private static final String TAG = "RxMtopRequest";
    /**
     * A cached pool runs each concurrent call on its own thread and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Must be set before sendRequest, since call reads its api and version.
     */
    private ApiInfo apiInfo;
    private boolean post;
    private final Map<String, Object> params = new HashMap<>();

    public RxMtopRequest<T> setApiInfo(ApiInfo apiInfo) {
        this.apiInfo = apiInfo;
        return this;
    }

    public RxMtopRequest<T> enablePost(boolean post) {
        this.post = post;
        return this;
    }

    public RxMtopRequest<T> appendParam(Map<String, ?> params) {
        // putAll lets a later key replace an earlier one of the same name.
        this.params.putAll(params);
        return this;
    }

    public abstract T decodeResult(SafeJSONObject obj);

    public void sendRequest(final RxMtopResult<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Created before the try, so the callback still receives a response when the call
                // fails.
                final RxMtopResponse<T> response = new RxMtopResponse<>();
                try {
                    response.result = decodeResult(new SafeJSONObject(call()));
                } catch (Exception e) {
                    // The failure is only logged; the caller sees it as a null result.
                    Log.e(TAG, "call " + apiInfo.api + " failed: " + e);
                }
                // Hands the result to the main thread, whichever pool thread ran the call.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.result(response);
                    }
                });
            }
        });
    }

    /**
     * Calls gateway/api/version/ with the params as JSON in "data", and returns the reply body.
     */
    private String call() throws Exception {
        // For example, params {sceneCode=a} becomes data=%7B%22sceneCode%22%3A%22a%22%7D.
        String data = "data=" + URLEncoder.encode(JSON.toJSONString(params), "UTF-8");
        String url = System.getProperty(GATEWAY_PROPERTY) + "/" + apiInfo.api + "/" + apiInfo.version + "/";
        // A GET carries data in the query string; a POST sends it as the body.
        HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + data).openConnection();
        if (post) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 throws, which sendRequest turns into a null result.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read blocks until it has at least one byte, so the loop ends only at -1, the end of
            // the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the reply names.
            return body.toString("UTF-8");
        }
    }

    public interface RxMtopResult<T> {
        void result(RxMtopResponse<T> response);
    }
}
