/*
 * Loads an Android drawable resource for PowerImage, where the request source names the resource.
 * The name is resolved to a resource id against the application held in EshareInit.sApplication,
 * which must be set before any request arrives. The id is wrapped as a resource URI and fetched
 * through Phenix with a size limit, and the listeners pass back a bitmap or an error string.
 */
package com.telnenor.eshare.flutter.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telnenor.eshare.init.EshareInit;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.power_image.loader.PowerImageLoaderProtocol;
import com.taobao.power_image.loader.PowerImageResult;
import com.taobao.power_image.request.PowerImageRequestConfig;

public class PowerImageNativeAssetLoader implements PowerImageLoaderProtocol {

    @Override
    public void handleRequest(PowerImageRequestConfig config, final PowerImageResponse response) {
        if (TextUtils.isEmpty(config.srcString())) {
            response.onResult(PowerImageResult.genFailRet("PhenixNativeAssetRequestHandler:handleRequest src is empty"));
            return;
        }
        // Zero serves as the no-resource value. getIdentifier returns 0 for an unknown name, and
        // the default stays 0 if the lookup throws, so both cases reach the not-found failure
        // below.
        int resId = 0;
        try {
            resId = EshareInit.sApplication.getResources().getIdentifier(config.srcString(), "drawable", EshareInit.sApplication.getPackageName());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Stopping here keeps an unresolved name from being sent to Phenix as resource id 0.
        if (resId == 0) {
            response.onResult(PowerImageResult.genFailRet("PhenixNativeAssetRequestHandler:handleRequest resource not found"));
            return;
        }
        // A zero width or height borrows the other value, so 0x64 becomes 64x64, and 0x0 stays
        // 0x0.
        int effectiveWidth = config.width == 0 ? config.height : config.width;
        int effectiveHeight = config.height == 0 ? config.width : config.height;
        Phenix.instance().load("common", SchemeInfo.wrapRes(resId))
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
                // The error text is the result code and HTTP message joined by an underscore, such
                // as "404_Not Found".
                response.onResult(
                        PowerImageResult.genFailRet(failEvent.getResultCode() + "_"
                                + failEvent.getHttpMessage()));
                return true;
            }
        }).fetch();
    }
}
