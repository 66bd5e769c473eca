/*
 * Sends the UNW logging, monitor and tracking calls to android.util.Log under three tags, joining
 * fields with "|". AB values come from the UT ABTest experiment data. Monitor timing pairs a start
 * call and an end call under the same key through a concurrent map.
 */
package com.telnenor.eshare.init;

import telnenor.com.unwbase.interfaces.IABTest;
import telnenor.com.unwbase.interfaces.IRTMonitor;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.internal.ABContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's logger, monitor, tracking and AB test services. The analytics and logging services
 * can't be had, so logging and tracking end as Log lines under the tags below.
 */
public class EshareServices implements IUNWWrapLogger, IRTMonitor, IUTAction, IABTest {
    public static final String TAG_LOG = "UNWLog";
    public static final String TAG_MONITOR = "RTMonitor";
    public static final String TAG_UT = "UT";
    /**
     * Maps a key to its start time; end removes the key, so each start is measured at most once.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void error(String module, String point, String msg) {
        // For example, error("share", "copy", "failed") logs "share|copy|failed" at error level
        // under UNWLog.
        Log.e(TAG_LOG, module + "|" + point + "|" + msg);
    }

    @Override
    public void error(String module, String point, String msg, String code, String extra, Map<String, Object> args) {
        // String concatenation prints absent values and the args map as text, e.g. "null" for a
        // missing code.
        Log.e(TAG_LOG, module + "|" + point + "|" + msg + "|" + code + "|" + extra + "|" + args);
    }

    @Override
    public void info(String module, String point, String msg) {
        Log.i(TAG_LOG, module + "|" + point + "|" + msg);
    }

    @Override
    public void info(String module, String point, String msg, Map<String, String> args) {
        Log.i(TAG_LOG, module + "|" + point + "|" + msg + "|" + args);
    }

    @Override
    public void start(String key, long time) {
        // A second start with the same key overwrites the first time.
        startTimes.put(key, time);
    }

    @Override
    public void end(String key, long time) {
        // remove returns null for a key never started or already ended, and then nothing is
        // logged.
        Long start = startTimes.remove(key);
        if (start != null) {
            // For example, start("load", 1000) then end("load", 1250) logs "load duration=250";
            // the unit is whatever the caller passes.
            Log.i(TAG_MONITOR, key + " duration=" + (time - start));
        }
    }

    @Override
    public void pageAppear(Object page, String pageName) {
        Log.i(TAG_UT, "pageAppear|" + pageName);
    }

    @Override
    public void pageDisappear(Object page, String spmCnt) {
        // Logs the spm value it is given, not a page name.
        Log.i(TAG_UT, "pageDisappear|" + spmCnt);
    }

    @Override
    public void ctrlClicked(String pageName, String ctrlName, Map<String, String> args) {
        Log.i(TAG_UT, "click|" + pageName + "|" + ctrlName + "|" + args);
    }

    @Override
    public void expoTrack(String pageName, String blockName, String spm, String scm, Map<String, String> args) {
        Log.i(TAG_UT, "expose|" + pageName + "|" + blockName + "|" + args);
    }

    /**
     * Reads {component: {module: {key: value}}} from the UT ABTest experiment data.
     */
    @Override
    public Map<String, String> parseClient(String component, String module) {
        JSONObject components = ABContext.getInstance().getDecisionService().getExperimentData().getJSONObject(component);
        JSONObject values = components == null ? null : components.getJSONObject(module);
        // A missing component or module returns null rather than an empty map.
        if (values == null) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        for (String key : values.keySet()) {
            // getString turns each value into text, e.g. {"share":{"copy":{"on":1}}} read with
            // share and copy gives {on=1}.
            result.put(key, values.getString(key));
        }
        return result;
    }
}
