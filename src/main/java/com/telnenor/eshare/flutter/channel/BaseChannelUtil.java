/*
 * Handles Flutter method-channel calls on the native side, grouped by topic: config and feature
 * values, tracking events, event-bus notifications, network requests, performance timing, scene
 * activation and site data. Each method first checks the static $ipChange. When it is set, the
 * method forwards the call with its signature and arguments and skips its own body. Otherwise the
 * call string is mapped to a small index and the matching branch runs; a name it does not know
 * skips every branch. Methods given a BaseAPIChannel and a MethodChannel.Result answer through
 * setResultSuccess or setResultFail, while the rest return a JSON string or nothing.
 */
package com.telnenor.eshare.flutter.channel;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IABTest;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.analytics.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.eshare.debug.DEVEnvironmentSwitch;
import com.telnenor.eshare.flutter.EshareFlutterInit;
import com.telnenor.eshare.flutter.FlutterPerformanceLogger;
import com.telnenor.eshare.flutter.channel.mtop.FlutterMtopRequest;
import com.telnenor.eshare.flutter.channel.mtop.FlutterMtopResponse;
import com.telnenor.eshare.rxnetwork.ApiInfo;
import com.telnenor.eshare.rxnetwork.RxMtopRequest;
import com.telnenor.eshare.rxnetwork.RxMtopResponse;
import com.telnenor.eshare.skyleap.SkyLeapManager;
import com.telnenor.eshare.ui.theme.APPThemeKitManager;
import com.telnenor.eshare.ut.UTExposureManager;
import com.telnenor.eshare.ut.UTHelper;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.telnenor.whalesharkcore.model.WhaleSharkActivateOption;
import com.telnenor.whalesharkcore.model.WhaleSharkEnvEnum;
import com.telnenor.whalesharkcore.model.WhaleSharkUpdatePeriodEnum;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BaseChannelUtil {
    /**
     * Shared by every instance; when non-null, each method below hands its call to it instead of
     * running its own logic.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Answers a config request through result. An empty call fails at once, and an unknown call
     * succeeds with an empty string. Any exception in a branch, such as from null arguments in the
     * orange or ab branches, becomes a failure with an empty message.
     */
    public void configCall(BaseAPIChannel channel, MethodChannel.Result result, String call, JSONObject arguments) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("configCall.(Lcom/telnenor/eshare/flutter/channel/BaseAPIChannel;Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, channel, result, call, arguments});
        } else if (TextUtils.isEmpty(call)) {
            channel.setResultFail(result, "");
        } else {
            try {
                Map<String, String> tempParams;
                String configs = "";
                // 65535 marks "no match"; each known name sets an index from 0 to 3. It is checked
                // by hash first and then by equals, so a hash collision cannot pick the wrong
                // branch.
                char callIndex = 65535;
                int hashCode = call.hashCode();
                if (hashCode != -1008851410) {
                    if (hashCode != -904094457) {
                        if (hashCode != -272350665) {
                            if (hashCode == 3105 && call.equals("ab")) {
                                callIndex = 3;
                            }
                        } else if (call.equals("configCenter")) {
                            callIndex = 1;
                        }
                    } else if (call.equals("EshareApp")) {
                        callIndex = 0;
                    }
                } else if (call.equals("orange")) {
                    callIndex = 2;
                }
                if (callIndex == 0) {
                    // App-wide values for Flutter are serialized to one JSON string; every value
                    // is put as a string, including the debug-log flag.
                    JSONObject tempConfigs = new JSONObject();
                    tempConfigs.put("isDebugLog", "" + DEVEnvironmentSwitch.isSupportPre());
                    String start = APPThemeKitManager.getInstance().getAppThemeKit().appTheme.statusBar.statusBarStartColor;
                    String end = APPThemeKitManager.getInstance().getAppThemeKit().appTheme.statusBar.statusBarEndColor;
                    // Expand #RRGGBB colors to #FFRRGGBB (opaque alpha)
                    tempConfigs.put("startColor", start.length() == 7 ? start.replaceAll("#", "#FF") : start);
                    // For example "#1A2B3C" has length 7 and becomes "#FF1A2B3C"; an 8- or
                    // 9-character value passes through unchanged.
                    tempConfigs.put("endColor", end.length() == 7 ? end.replaceAll("#", "#FF") : end);
                    tempConfigs.put("appVersion", UNWManager.getInstance().getAppVersion());
                    // syntaxBundle is added only when non-empty, so the key is absent rather than
                    // empty when there is no bundle.
                    if (!TextUtils.isEmpty(EshareFlutterInit.getSyntaxBundle())) {
                        tempConfigs.put("syntaxBundle", EshareFlutterInit.getSyntaxBundle());
                    }
                    configs = tempConfigs.toJSONString();
                } else if (callIndex == 1) {
                    // configCenter is answered with an empty string.
                    configs = "";
                } else if (callIndex == 2) {
                    // orangeType picks the lookup: custom reads the whole custom config of
                    // nameSpace and standard reads one key, both with an empty default. Any other
                    // type leaves configs empty.
                    if (TextUtils.equals("custom", arguments.getString("orangeType"))) {
                        configs = OrangeConfig.getInstance().getCustomConfig(arguments.getString("nameSpace"), "");
                    } else if (TextUtils.equals("standard", arguments.getString("orangeType"))) {
                        configs = OrangeConfig.getInstance().getConfig(arguments.getString("nameSpace"), arguments.getString("key"), "");
                    }
                } else if (callIndex == 3) {
                    IABTest abService = UNWManager.getInstance().getService(IABTest.class);
                    // The AB map is sent as JSON only when the service exists and returns a
                    // non-empty map; otherwise the reply is an empty string.
                    if (abService != null && (tempParams = abService.parseClient(arguments.getString("component"), arguments.getString("module"))) != null && !tempParams.isEmpty()) {
                        configs = JSON.toJSONString(tempParams);
                    }
                }
                // Reached for matched and unmatched names alike, so Flutter gets success with an
                // empty string when no branch produced a value.
                channel.setResultSuccess(result, configs);
            } catch (Exception e) {
                channel.setResultFail(result, "");
            }
        }
    }

    /**
     * Forwards tracking events from Flutter and sends nothing back; nothing happens when arguments
     * is null or empty. pageName and ctrlName are read for every event type but used only by
     * clickUT and customUT.
     */
    public void utCall(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (arguments != null && arguments.size() > 0) {
                String pageName = arguments.getString("pageName");
                String ctrlName = arguments.getString("ctrlName");
                Map<String, String> passDom = null;
                char callIndex = 65535;
                switch (call) {
                    case "clickUT":
                        callIndex = 0;
                        break;
                    case "customUT":
                        callIndex = 1;
                        break;
                    case "exposure":
                        callIndex = 2;
                        break;
                    case "exposureReset":
                        callIndex = 3;
                        break;
                }
                if (callIndex == 0) {
                    if (arguments.get("args") != null) {
                        // args may be any JSON value; its text is parsed back into an object and
                        // turned into a map of extra event properties.
                        passDom = JSON.toJavaObject(JSON.parseObject(arguments.get("args").toString()), Map.class);
                    }
                    // An absent or empty args map falls back to the two-argument hit.
                    if (passDom == null || passDom.size() <= 0) {
                        UTHelper.sendControlHit(pageName, ctrlName);
                    } else {
                        UTHelper.sendControlHit(pageName, ctrlName, passDom);
                    }
                } else if (callIndex == 1) {
                    if (arguments.get("args") != null) {
                        passDom = JSON.toJavaObject(JSON.parseObject(arguments.get("args").toString()), Map.class);
                    }
                    // customUT goes to the logger service only if one is registered; with no
                    // logger the event is dropped.
                    IUNWWrapLogger logger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
                    if (passDom == null || passDom.size() <= 0) {
                        if (logger != null) {
                            logger.info(pageName, ctrlName, "");
                        }
                    } else if (logger != null) {
                        logger.info(pageName, ctrlName, "", passDom);
                    }
                } else if (callIndex == 2) {
                    // The whole arguments object, not just args, is read as an ExposureItem.
                    UTExposureManager.getInstance().exposureItem(JSON.parseObject(arguments.toString(), UTExposureManager.ExposureItem.class));
                } else if (callIndex == 3) {
                    UTExposureManager.getInstance().exposureReset(JSON.parseObject(arguments.toString(), UTExposureManager.ExposureItem.class));
                }
            }
        } else {
            ipChange.ipc$dispatch("utCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, call, arguments, bizId});
        }
    }

    /**
     * Posts arguments on the default EventBus as a ChannelMsg tagged with bizId. base puts them in
     * baseArgs and business puts them in businessArgs, while the other field stays null, so
     * subscribers can tell the two apart. Null or empty arguments and unknown names post nothing.
     */
    public void notificationCall(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (arguments != null && arguments.size() > 0) {
                char callIndex = 65535;
                int hashCode = call.hashCode();
                if (hashCode != -1146830912) {
                    if (hashCode == 3016401 && call.equals("base")) {
                        callIndex = 0;
                    }
                } else if (call.equals("business")) {
                    callIndex = 1;
                }
                if (callIndex == 0) {
                    EventBus.getDefault().post(new ChannelMsg(bizId, arguments, null));
                } else if (callIndex == 1) {
                    EventBus.getDefault().post(new ChannelMsg(bizId, null, arguments));
                }
            }
        } else {
            ipChange.ipc$dispatch("notificationCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, call, arguments, bizId});
        }
    }

    /**
     * Only the name request sends anything; any other name returns without answering result. The
     * request is built from the api, version and flag fields of arguments, params defaults to an
     * empty map, and the reply arrives later in the callback below.
     */
    public void mtopCall(final BaseAPIChannel channel, final MethodChannel.Result result, String call, JSONObject arguments) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("mtopCall.(Lcom/telnenor/eshare/flutter/channel/BaseAPIChannel;Lio/flutter/plugin/common/MethodChannel$Result;Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, channel, result, call, arguments});
            return;
        }
        char callIndex = 65535;
        try {
            int hashCode = call.hashCode();
            if (hashCode == 1095692943 && call.equals("request")) {
                callIndex = 0;
            }
            if (callIndex != 0) {
                return;
            }
            // Missing boolean fields read as false, so a bare request is sent with needECode,
            // needSession, useWua and usePost all false.
            new FlutterMtopRequest().setApiInfo(new ApiInfo(arguments.getString("api"), arguments.getString("version"), arguments.getBooleanValue("needECode"), arguments.getBooleanValue("needSession")).setUseWua(arguments.getBooleanValue("useWua"))).enablePost(arguments.getBooleanValue("usePost")).appendParam(arguments.get("params") != null ? (Map) arguments.get("params") : new HashMap()).sendRequest(new RxMtopRequest.RxMtopResult<FlutterMtopResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void result(RxMtopResponse<FlutterMtopResponse> mtopResponse) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("result.(Lcom/telnenor/eshare/rxnetwork/RxMtopResponse;)V", new Object[]{this, mtopResponse});
                    } else if (mtopResponse.result != null) {
                        Log.d("BaseChannelUtil", "NA Flutter：mtopCall: " + mtopResponse.result.getOriginResult());
                        channel.setResultSuccess(result, mtopResponse.result.getOriginResult());
                    } else {
                        channel.setResultFail(result, "");
                    }
                }
            });
        } catch (Exception e) {
            // When isSupportPre is true the exception escapes to the caller; otherwise it is
            // logged and reported to Flutter as a failure.
            if (DEVEnvironmentSwitch.isSupportPre()) {
                throw e;
            }
            Log.e("BaseChannelUtil", "NA Flutter：mtopCall: " + e.toString());
            channel.setResultFail(result, "");
        }
    }

    /**
     * Marks the start and end of a timing span. The name joins bizId and key, so bizId "search"
     * with key "load" gives "search_load" for both calls, which lets an end match its start. A
     * missing time field reads as 0.
     */
    public void performanceCall(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            char callIndex = 65535;
            int hashCode = call.hashCode();
            if (hashCode != 100571) {
                if (hashCode == 109757538 && call.equals("start")) {
                    callIndex = 0;
                }
            } else if (call.equals("end")) {
                callIndex = 1;
            }
            if (callIndex == 0) {
                FlutterPerformanceLogger.Companion.monitorStart(bizId + "_" + arguments.getString("key"), arguments.getLongValue("startTime"));
            } else if (callIndex == 1) {
                FlutterPerformanceLogger.Companion.monitorEnd(bizId + "_" + arguments.getString("key"), arguments.getLongValue("endTime"));
            }
        } else {
            ipChange.ipc$dispatch("performanceCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)V", new Object[]{this, call, arguments, bizId});
        }
    }

    /**
     * Returns an empty string whatever call is given, after logging it.
     */
    public String resConfigCall(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("resConfigCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, call, arguments, bizId});
        }
        if (call.hashCode() == -1109843021) {
            call.equals("launch");
        }
        String result = "";
        Log.d("NA flutter", "resConfigCall: " + result);
        return result;
    }

    /**
     * Runs a scene activation for the name activate and returns a JSON string. The result is "{}"
     * for any other name or when activation gives no bizParams, and {"bizParams": ...} otherwise.
     */
    public String whaleSharkActivateCall(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("whaleSharkActivateCall.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, call, arguments, bizId});
        }
        JSONObject result = new JSONObject();
        char callIndex = 65535;
        if (call.hashCode() == -1655974669 && call.equals("activate")) {
            callIndex = 0;
        }
        if (callIndex == 0) {
            String sceneCode = arguments.getString("sceneCode");
            String domainName = arguments.getString("domainName");
            String env = arguments.getString("env");
            String updatePeriod = arguments.getString("updatePeriod");
            String mtopApi = arguments.getString("mtopApi");
            String mtopApiVersion = arguments.getString("mtopApiVersion");
            String skippingCache = arguments.getString("skippingCache");
            String useNamespace = arguments.getString("useNamespace");
            WhaleSharkActivateOption option = new WhaleSharkActivateOption();
            // Each option is set only when its argument is non-blank, so the option object keeps
            // its own defaults for the rest.
            if (StringUtils.isNotBlank(env)) {
                option.setEnv(WhaleSharkEnvEnum.enumOf(env));
            }
            if (StringUtils.isNotBlank(updatePeriod)) {
                option.setUpdatePeriod(WhaleSharkUpdatePeriodEnum.enumOf(updatePeriod));
            }
            if (StringUtils.isNotBlank(mtopApi)) {
                option.setMtopApi(mtopApi);
            }
            if (StringUtils.isNotBlank(mtopApiVersion)) {
                option.setMtopApiVersion(mtopApiVersion);
            }
            if (StringUtils.isNotBlank(skippingCache)) {
                // Boolean.parseBoolean accepts "true" in any letter case; any other text, such as
                // "yes", gives false.
                option.setSkippingCache(Boolean.parseBoolean(skippingCache));
            }
            WhaleSharkABResult abResult = null;
            // useNamespace must be exactly "true" to take the namespace path; "True" or a missing
            // value falls back to plain activate.
            if (TextUtils.equals(useNamespace, "true")) {
                abResult = WhaleSharkManager.activateAccordingToNamespace(sceneCode, domainName, option);
            } else {
                abResult = WhaleSharkManager.activate(sceneCode, domainName, option);
            }
            if (!(abResult == null || abResult.getBizParams() == null)) {
                result.put("bizParams", abResult.getBizParams());
            }
        }
        return result.toJSONString();
    }

    /**
     * Looks up site data by siteCode when call is getSiteData and wraps it as {"siteData": ...};
     * any other name returns "{}".
     */
    public String getSiteData(String call, JSONObject arguments, String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSiteData.(Ljava/lang/String;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, call, arguments, bizId});
        }
        JSONObject result = new JSONObject();
        char callIndex = 65535;
        if (call.hashCode() == -1542355705 && call.equals("getSiteData")) {
            callIndex = 0;
        }
        if (callIndex == 0) {
            result.put("siteData", SkyLeapManager.getSiteData(arguments.getString("siteCode")));
        }
        return result.toJSONString();
    }
}
