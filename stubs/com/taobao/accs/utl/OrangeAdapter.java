// Stand-in for the ACCS SDK's OrangeAdapter: its remote switches come from the Orange stand-in.
package com.taobao.accs.utl;

import android.content.Context;

import com.taobao.orange.OrangeConfig;

public class OrangeAdapter {
    public static final String NAMESPACE = "accs";

    public static boolean isChannelAnrFix(Context context) {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig(NAMESPACE, "channel_anr_fix", "false"));
    }
}
