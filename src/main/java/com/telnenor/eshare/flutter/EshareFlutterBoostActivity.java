/*
 * Hosts a Flutter page in a FlutterBoost container and ties it to routing, page tracking and
 * status bar handling. onCreate reads bizId, spm-cnt, brightness_light and animated from the
 * Serializable map stored under the url_param extra. Those fields then drive the rest of the
 * lifecycle: the page name sent to SpmProcessor on resume, the spm-cnt sent on pause, the dark
 * status bar text after resume and the exit animation on finish. Lifecycle calls are also
 * forwarded to the IRouter service whenever it is registered.
 */
package com.telnenor.eshare.flutter;

import static com.telnenor.eshare.flutter.EshareFlutterConstant.ANIMATED;
import static com.telnenor.eshare.flutter.EshareFlutterConstant.BIZ_ID;
import static com.telnenor.eshare.flutter.EshareFlutterConstant.BRIGHTNESS_LIGHT;
import static com.telnenor.eshare.flutter.EshareFlutterConstant.PATH_WITHDRAWAL;
import static com.telnenor.eshare.flutter.EshareFlutterConstant.SPM_CNT;
import static com.telnenor.eshare.flutter.EshareFlutterConstant.URL_PARAM;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IPageInfo;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.telnenor.eshare.App;
import com.telnenor.eshare.pagerouter.IUTPage;
import com.telnenor.eshare.ut.SpmProcessor;
import com.telnenor.eshare.utils.StatusBarUtils;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Map;

public class EshareFlutterBoostActivity extends FlutterBoostActivity implements IPageInfo, IUTPage {

    /**
     * Stays empty when no url_param map arrives, and becomes null if the map lacks bizId;
     * TextUtils handles both cases.
     */
    private String bizId = "";
    private String spmCntFromIntent = "";

    //控制状态栏白底黑字
    private boolean brightnessLight = false;
    private boolean isAnimated = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("ROOT I flutter", "configureFlutterEngine onCreate  " + this);
        super.onCreate(savedInstanceState);
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onCreate(this);
        }
        StatusBarUtils.removeStatusBar(this);

        // The map values are cast to String, so a non-String value throws ClassCastException here.
        if (getIntent().getExtras() != null && getIntent().getExtras().get(URL_PARAM) != null) {
            Map map = (Map) getIntent().getExtras().getSerializable(URL_PARAM);
            bizId = (String)map.get(BIZ_ID);
            spmCntFromIntent = (String) map.get(SPM_CNT);
            if (map.get(BRIGHTNESS_LIGHT) != null) {
                // Boolean.parseBoolean gives true only for "true" in any case: "TRUE" turns the
                // mode on, while "yes" or "1" leave it off.
                brightnessLight = Boolean.parseBoolean((String) map.get(BRIGHTNESS_LIGHT));
            }
            if (map.get(ANIMATED) != null) {
                isAnimated = Boolean.parseBoolean((String) map.get(ANIMATED));
            }
        }
        Log.d("ROOT I flutter", "intent.data:   " + getIntent().getExtras());
    }


    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        Log.d("ROOT I flutter", "configureFlutterEngine finsish  " + this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onResume(this);
        }

        String pageName = getName();
        App.sApplication.getTaoCodeTransferPresenter().onPageResume();
        // An empty or null name skips the pageAppear event, as happens when no bizId arrived.
        if (!TextUtils.isEmpty(pageName)) {
            SpmProcessor.pageAppear(this, pageName);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (brightnessLight) {
            // Posted to the main looper 300 ms after each resume, not just the first, so it runs
            // again every time the page returns.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置状态栏为暗色模式
                    StatusBarUtils.setTextMode(EshareFlutterBoostActivity.this, true);
                }
            }, 300);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // For the withdrawal page a fixed spm-cnt is always used, whatever the intent carried.
        String spmCnt = TextUtils.equals(bizId, PATH_WITHDRAWAL) ? "a21wq.26382996" : spmCntFromIntent;
        if (!TextUtils.isEmpty(spmCnt)) {
            SpmProcessor.pageDisappear(this, spmCnt);
        }
    }


    @Override
    public void finish() {
        super.finish();
        if (!isAnimated) {
            // Calling overridePendingTransition(0, 0) right after finish removes the exit
            // animation when the intent set animated to anything other than "true".
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UNWManager.getInstance().getService(IRouter.class) != null) {
            UNWManager.getInstance().getService(IRouter.class).onDestroy(this);
        }
        // Logs an error-level entry on every destroy, which makes each page teardown visible.
        UNWManager.getInstance().getService(IUNWWrapLogger.class).error("EshareFlutterBoostActivity", "onDestroy", "");
        Log.d("ROOT I flutter", "EshareFlutterBoostActivity onDestroy  " + this);
    }

    @Override
    public String getName() {
        // Maps bizId "withDraw" to "Page_WithDrawal_New"; any other bizId is used as the page name
        // unchanged.
        return TextUtils.equals(bizId, PATH_WITHDRAWAL) ? "Page_WithDrawal_New" : bizId;
    }

    @Override
    public String getCurrentPageName() {
        return getName();
    }

    @Override
    public Map<String, String> getExtInfo() {
        return null;
    }

    @Override
    public String getCurrentSpmCnt() {
        // The fallback applies only to null, which happens when the url_param map had no spm-cnt
        // entry; the initial empty string is returned as is.
        return spmCntFromIntent != null ? spmCntFromIntent : "a21wq.26382996";

    }
}
