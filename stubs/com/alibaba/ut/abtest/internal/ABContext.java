// Stand-in for the UT ABTest SDK's context: its decision service keeps the downloaded experiment
// data and its version, its config service reads the SDK's switches from the Orange stand-in.
package com.alibaba.ut.abtest.internal;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

public class ABContext {
    private static final ABContext INSTANCE = new ABContext();
    private final DecisionService decisionService = new DecisionService();
    private final ConfigService configService = new ConfigService();

    public static ABContext getInstance() {
        return INSTANCE;
    }

    public DecisionService getDecisionService() {
        return decisionService;
    }

    public ConfigService getConfigService() {
        return configService;
    }

    public static class DecisionService {
        private volatile long experimentDataVersion;
        private volatile JSONObject experimentData = new JSONObject();

        public long getExperimentDataVersion() {
            return experimentDataVersion;
        }

        /** Experiment data: {component: {module: {key: value}}}. */
        public JSONObject getExperimentData() {
            return experimentData;
        }

        public synchronized void setExperimentData(JSONObject data, long version) {
            experimentData = data;
            experimentDataVersion = version;
        }
    }

    public static class ConfigService {
        public static final String NAMESPACE = "ut_abtest";

        public long getDownloadExperimentDataDelayTime() {
            return Long.parseLong(OrangeConfig.getInstance().getConfig(NAMESPACE, "downloadExperimentDataDelayTime", "0"));
        }
    }
}
