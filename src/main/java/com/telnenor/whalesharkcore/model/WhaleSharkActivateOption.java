/*
 * Options for a WhaleSharkManager activate call. The defaults are the ONLINE env, the HOUR period
 * and the activate API at version 1.0, and each setter changes one field.
 */
package com.telnenor.whalesharkcore.model;

public class WhaleSharkActivateOption {
    public WhaleSharkEnvEnum env = WhaleSharkEnvEnum.ONLINE;
    public WhaleSharkUpdatePeriodEnum updatePeriod = WhaleSharkUpdatePeriodEnum.HOUR;
    public String mtopApi = "mtop.telnenor.whaleshark.activate";
    public String mtopApiVersion = "1.0";
    /**
     * False by default; true makes every activate call send a request.
     */
    public boolean skippingCache;

    public void setEnv(WhaleSharkEnvEnum env) {
        this.env = env;
    }

    public void setUpdatePeriod(WhaleSharkUpdatePeriodEnum updatePeriod) {
        this.updatePeriod = updatePeriod;
    }

    public void setMtopApi(String mtopApi) {
        this.mtopApi = mtopApi;
    }

    public void setMtopApiVersion(String mtopApiVersion) {
        this.mtopApiVersion = mtopApiVersion;
    }

    public void setSkippingCache(boolean skippingCache) {
        this.skippingCache = skippingCache;
    }
}
