/*
 * Decodes a request's JSON result into a FlutterMtopResponse that keeps only the object's string
 * form, leaving any field parsing to whoever reads it.
 */
package com.telnenor.eshare.flutter.channel.mtop;

import com.telnenor.eshare.rxnetwork.RxMtopRequest;
import com.alimamaunion.base.safejson.SafeJSONObject;

public class FlutterMtopRequest extends RxMtopRequest<FlutterMtopResponse> {

    @Override
    public FlutterMtopResponse decodeResult(SafeJSONObject obj) {
        FlutterMtopResponse result = new FlutterMtopResponse();
        result.setOriginResult(obj.toString());
        return result;
    }
}
