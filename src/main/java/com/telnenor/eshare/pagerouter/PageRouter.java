/*
 * Follows activities through the router lifecycle callbacks, keeping the created ones in a list
 * and the one most recently resumed.
 */
package com.telnenor.eshare.pagerouter;

import telnenor.com.unwbase.interfaces.IRouter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's router: keeps the created pages and the resumed one.
 */
public class PageRouter implements IRouter {
    private final List<Activity> pages = new ArrayList<>();
    /**
     * Not cleared on pause; only onDestroy of that same activity clears it, so it can name a page
     * that is no longer in front.
     */
    private Activity resumedPage;

    @Override
    public void onCreate(Activity activity) {
        pages.add(activity);
    }

    @Override
    public void onResume(Activity activity) {
        resumedPage = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        pages.remove(activity);
        if (resumedPage == activity) {
            resumedPage = null;
        }
    }

    public Activity getResumedPage() {
        return resumedPage;
    }
}
