package com.telnenor.eshare.rxnetwork;

/**
 * The gateway API a request calls, and what it asks of the gateway.
 */
public class ApiInfo {
    public final String api;
    public final String version;
    public final boolean needECode;
    public final boolean needSession;
    /**
     * The only field that can change after construction, set through the chaining setter.
     */
    public boolean useWua;

    public ApiInfo(String api, String version, boolean needECode, boolean needSession) {
        this.api = api;
        this.version = version;
        this.needECode = needECode;
        this.needSession = needSession;
    }

    public ApiInfo setUseWua(boolean useWua) {
        this.useWua = useWua;
        return this;
    }
}
