/*
 * Loads a remote image URL for PowerImage through Phenix. The URL first passes through
 * EtaoDraweeView.getWebpUrl and is then fetched with a size limit taken from the requested
 * dimensions. The success listener answers the response with the decoded bitmap, and the failure
 * listener with a code-and-message string.
 */
package com.telnenor.eshare.flutter.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telnenor.eshare.ui.view.EtaoDraweeView;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.power_image.loader.PowerImageLoaderProtocol;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

public class PowerImageNetworkLoader implements PowerImageLoaderProtocol {

    @Override
    public void handleRequest(PowerImageRequestConfig config, final PowerImageResponse response) {
        final String src = config.srcString();
        // A null or empty URL fails before any rewriting or fetch.
        if (TextUtils.isEmpty(src)) {
            response.onResult(PowerImageResult.genFailRet("PhenixNetworkRequestHandler:handleRequest src is empty"));
            return;
        }
        // A zero dimension falls back to the other, so width 180 and height 0 give 180x180; if
        // both are 0, both stay 0.
        int effectiveWidth = config.width == 0 ? config.height : config.width;
        int effectiveHeight = config.height == 0 ? config.width : config.height;
        // The rewritten URL, not the raw source, is what gets fetched.
        String finalSrc = EtaoDraweeView.getWebpUrl(src);
        Phenix.instance().load("common", finalSrc)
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
                // The message joins the result code and HTTP message with an underscore, such as
                // "404_Not Found".
                response.onResult(
                        PowerImageResult.genFailRet(failEvent.getResultCode() + "_"
                                + failEvent.getHttpMessage()));
                return true;
            }
        }).fetch();
    }
}
