/*
 * Carries one Flutter notification over the event bus. bizId names the business it belongs to, and
 * as posted by the channel code, one of baseArgs and businessArgs holds the payload while the
 * other is null.
 */
package com.telnenor.eshare.flutter.channel;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class ChannelMsg {
    public static transient volatile IpChange $ipChange;
    public static final String SEARCH_BIZID = "search";
    public String bizId;
    public JSONObject baseArgs;
    public JSONObject businessArgs;

    /**
     * Parameter order is bizId, base, business; the sender passes null for the side that does not
     * apply.
     */
    public ChannelMsg(String bizId,JSONObject base, JSONObject buss){
        this.baseArgs = base;
        this.businessArgs = buss;
        this.bizId = bizId;
    }

    /**
     * Each getter forwards to $ipChange when it is set and otherwise returns its field.
     */
    public JSONObject getBaseArgs() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.baseArgs : (JSONObject) ipChange.ipc$dispatch("getBaseArgs.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public JSONObject getBussinessArgs() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.businessArgs : (JSONObject) ipChange.ipc$dispatch("getBussinessArgs.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
    }

    public String getBizId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.bizId : (String) ipChange.ipc$dispatch("getBizId.()Ljava/lang/String;", new Object[]{this});
    }
}
