/*
 * Application entry point: stores itself in a static field and runs the app-wide setup once per
 * process in onCreate.
 */
package com.telnenor.eshare;

import android.app.Application;

import com.telnenor.eshare.init.EshareInit;
import com.telnenor.eshare.taocodeconvert.TaoCodeTransferPresenter;

/**
 * The program's start.
 */
public class App extends Application {
    /**
     * Null until onCreate runs; clipboard code reads it.
     */
    public static App sApplication;
    /**
     * One presenter per Application, so its remembered clipboard text lasts for the whole process.
     */
    private final TaoCodeTransferPresenter taoCodeTransferPresenter = new TaoCodeTransferPresenter();

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        EshareInit.init(this);
    }

    public TaoCodeTransferPresenter getTaoCodeTransferPresenter() {
        return taoCodeTransferPresenter;
    }
}
