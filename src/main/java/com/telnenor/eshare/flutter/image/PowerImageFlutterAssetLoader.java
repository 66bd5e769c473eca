/*
 * Loads an image bundled as a Flutter asset for PowerImage. The source name, plus an optional
 * package from the request's source map, is converted to Flutter's asset lookup key. That key is
 * wrapped as an asset URI and fetched through Phenix with a size limit, and the listeners report a
 * bitmap or an error string back through the response. Each early failure, an empty source or an
 * empty lookup key, answers the response and returns before any fetch.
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

import io.flutter.view.FlutterMain;

public class PowerImageFlutterAssetLoader implements PowerImageLoaderProtocol {

    @Override
    public void handleRequest(PowerImageRequestConfig config, final PowerImageResponse response) {
        final String src = config.srcString();
        if (TextUtils.isEmpty(src)) {
            response.onResult(PowerImageResult.genFailRet("PhenixFlutterAssetRequestHandler:handleRequest src is empty"));
            return;
        }
        String packageName = "";
        // When the request carries no source map, packageName stays empty, so the lookup below
        // uses the asset name alone.
        if (config.src != null) {
            packageName = (String) config.src.get("package");
        }
        String imageUri;
        String assetKey;
        // A package name selects the lookup for an asset shipped inside that package rather than
        // the app's own.
        if (!TextUtils.isEmpty(packageName)) {
            assetKey = FlutterMain.getLookupKeyForAsset(src, packageName);
        } else {
            assetKey = FlutterMain.getLookupKeyForAsset(src);
        }
        // An empty key means no asset path was resolved, so the request fails here instead of
        // fetching.
        if (!TextUtils.isEmpty(assetKey)) {
            imageUri = SchemeInfo.wrapAsset(assetKey);
        } else {
            response.onResult(PowerImageResult.genFailRet("PhenixFlutterAssetRequestHandler:handleRequest get path failed"));
            return;
        }
        // A missing dimension copies the other one, so width 300 and height 0 become a 300x300
        // limit.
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
                // The error string has the form resultCode_httpMessage.
                response.onResult(
                        PowerImageResult.genFailRet(failEvent.getResultCode() + "_"
                                + failEvent.getHttpMessage()));
                return true;
            }
        }).fetch();
    }
}
