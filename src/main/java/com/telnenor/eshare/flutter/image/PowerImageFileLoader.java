/*
 * Loads a local image file for PowerImage through Phenix and answers the supplied response
 * callback. The source path is wrapped as a file URI, and the size limit is filled in from
 * whichever dimension is set. The fetch then runs; the success listener answers with the decoded
 * bitmap and the failure listener with an error string.
 */
package com.telnenor.eshare.flutter.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.power_image.loader.PowerImageLoaderProtocol;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

public class PowerImageFileLoader implements PowerImageLoaderProtocol {

    @Override
    public void handleRequest(PowerImageRequestConfig config, final PowerImageResponse response) {
        final String src = config.srcString();
        // A null or empty source fails at once, without starting a load.
        if (TextUtils.isEmpty(src)) {
            response.onResult(PowerImageResult.genFailRet("PowerImageFileLoader:handleRequest imageFileName empty"));
            return;
        }

        String imageUri = SchemeInfo.wrapFile(src);
        // A zero dimension takes the other one's value. For example, width 0 and height 120 give a
        // 120x120 limit; if both are 0, both stay 0.
        int effectiveWidth = config.width == 0 ? config.height : config.width;
        int effectiveHeight = config.height == 0 ? config.width : config.height;
        Phenix.instance().load("common", imageUri)
                .preloadWithSmall(false).limitSize(null, effectiveWidth, effectiveHeight)
                .forceAnimationToBeStatic(true).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succEvent) {
                Bitmap bitmap = succEvent.getDrawable().getBitmap();
                response.onResult(PowerImageResult.genSucRet(bitmap));
                return true;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failEvent) {
                // The failure text joins the result code and HTTP message with an underscore, so
                // 404 and "Not Found" give "404_Not Found".
                response.onResult(
                        PowerImageResult.genFailRet(failEvent.getResultCode() + "_"
                                + failEvent.getHttpMessage()));
                return true;
            }
        }).fetch();


    }
}
