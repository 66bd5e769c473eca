/*
 * Handles method calls on the com.telnenor.eshare/base_api channel by parsing params as JSON and
 * routing on the module argument to BaseChannelUtil, DXFlutterChannelUtil or the IUNWWrapLogger
 * service. resConfig, whale_shark and skyLeap answer the Dart caller with a string through
 * setResultSuccess. mtop and config receive the channel and result so that they can answer on
 * their own. The remaining modules send no reply from here, and any exception during parsing or
 * routing answers with an empty failure message.
 */
package com.telnenor.eshare.flutter.channel;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.eshare.flutter.channel.dx.DXFlutterChannelUtil;
import com.android.alibaba.ip.runtime.IpChange;

import io.flutter.Log;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class BaseAPIChannel extends AbstractAPIChannel {


    public  static transient volatile IpChange $ipChange;

    private static final String TAG = "BaseAPIChannel";
    private static final String CHANNEL_NAME = "com.telnenor.eshare/base_api";
    /**
     * A single helper per channel instance, shared by every module case that uses it.
     */
    private final BaseChannelUtil baseChannelUtil = new BaseChannelUtil();

    @Override
    public void onHandleMethodCall(MethodChannel.Result result, String module, String method, String params, String bizId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onHandleMethodCall.(Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{this,result,module,method,params,bizId});
            return;
        }

        Log.d(TAG, "module: "+module+"\n"+
                "method: "+method+"\n"+
                "params: "+params+"\n"+
                "bizId:" + bizId);
        try{
            // params must be a JSON object string. A parse failure lands in the catch below, which
            // answers with a failure.
            JSONObject jsonObject = JSON.parseObject(params);
            // A null module throws inside the try and fails the call. Modules not listed here get
            // no reply.
            switch (module){
                case "mtop":
                    // mtop gets this channel and result, so whether and when the call is answered
                    // is up to BaseChannelUtil; config below works the same way.
                    baseChannelUtil.mtopCall(this,result,method,jsonObject);
                    break;
                case "ut":
                    baseChannelUtil.utCall(method,jsonObject,bizId);
                    break;
                case "notification":
                    baseChannelUtil.notificationCall(method,jsonObject,bizId);
                    break;
                case "custom_perf":
                    baseChannelUtil.performanceCall(method,jsonObject,bizId);
                    break;
                case "flutter_exception_monitor":

                    // Parses params a second time, as a plain map for the logger's extra fields;
                    // when no logger service is registered, the report is dropped and nothing is
                    // answered.
                    HashMap<String,Object> hashMap = JSON.parseObject(params,HashMap.class);
                    IUNWWrapLogger logger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
                    if (logger != null) {
                        logger.error("flutter_exception_monitor",method,"","","",hashMap);
                    }
                    break;
                case "resConfig":
                    // These three cases reply synchronously with the helper's returned string as
                    // the success value.
                    setResultSuccess(result,baseChannelUtil.resConfigCall(method,jsonObject,bizId));
                    break;
                case "dxFlutter":
                    DXFlutterChannelUtil.dxEventCall(method,jsonObject,bizId);
                    break;
                case "whale_shark":
                    setResultSuccess(result,baseChannelUtil.whaleSharkActivateCall(method,jsonObject,bizId));
                    break;
                case "skyLeap": 
                    setResultSuccess(result,baseChannelUtil.getSiteData(method,jsonObject,bizId));
                    break;

                case "config":
                    baseChannelUtil.configCall(this,result,method,jsonObject);
                    break;
            }
        }catch (Exception e){
            // The exception detail is discarded; the Dart side receives code -1 with an empty
            // message.
            setResultFail(result,"");
        }

    }

    @Override
    public String getChannelName() {
        IpChange  ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return ((String)ipChange.ipc$dispatch("getChannelName.()Ljava/lang/String;",new Object[]{this}));
        }

        // init registers the channel under this name, so the Dart side has to open the same
        // string.
        return CHANNEL_NAME;
    }
}
