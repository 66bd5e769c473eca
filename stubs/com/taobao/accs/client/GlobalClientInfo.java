// Stand-in for the ACCS SDK's GlobalClientInfo: keeps the Context the app's start hands it.
package com.taobao.accs.client;

import android.content.Context;

public class GlobalClientInfo {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        GlobalClientInfo.context = context;
    }
}
