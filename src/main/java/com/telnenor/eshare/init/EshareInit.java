/*
 * Runs the app-wide setup in a fixed order. It stores the Application, initialises UNWManager, and
 * registers one EshareServices object under four service interfaces plus a PageRouter as the
 * router. It then sets up image loading and the ACCS context, and builds the Flutter engine last,
 * after every service is registered.
 */
package com.telnenor.eshare.init;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IABTest;
import telnenor.com.unwbase.interfaces.IRTMonitor;
import telnenor.com.unwbase.interfaces.IRouter;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.app.Application;

import com.telnenor.eshare.flutter.EshareFlutterInit;
import com.telnenor.eshare.pagerouter.PageRouter;
import com.taobao.accs.client.GlobalClientInfo;
import com.taobao.accs.init.Launcher_Channel_Unlock;
import com.taobao.phenix.intf.Phenix;

import java.util.HashMap;

public class EshareInit {
    /**
     * Set first, so that code reading it, such as DEVEnvironmentSwitch and APPThemeKitManager,
     * finds it once init has begun.
     */
    public static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        UNWManager manager = UNWManager.getInstance();
        manager.init(application);
        // One shared object answers all four lookups, so logger and monitor calls share its state.
        EshareServices services = new EshareServices();
        manager.registerService(IUNWWrapLogger.class, services);
        manager.registerService(IRTMonitor.class, services);
        manager.registerService(IUTAction.class, services);
        manager.registerService(IABTest.class, services);
        manager.registerService(IRouter.class, new PageRouter());
        Phenix.instance().with(application);
        GlobalClientInfo.setContext(application);
        new Launcher_Channel_Unlock().init(application, new HashMap<String, Object>());
        EshareFlutterInit.init(application);
    }
}
