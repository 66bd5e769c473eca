/*
 * Holds a request's raw result text in one mutable string field, which is null until set.
 */
package com.telnenor.eshare.flutter.channel.mtop;

public class FlutterMtopResponse {

    private String originResult;

    public String getOriginResult() {
        return originResult;
    }

    public void setOriginResult(String originResult) {
        this.originResult = originResult;
    }
}
