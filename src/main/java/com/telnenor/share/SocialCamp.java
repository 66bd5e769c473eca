/*
 * Process-wide singleton holding one Context: null until init runs, and replaced by each later
 * init.
 */
package com.telnenor.share;

import android.content.Context;

/**
 * Keeps the context the shares run with.
 */
public class SocialCamp {
    private static final SocialCamp INSTANCE = new SocialCamp();
    private Context context;

    public static SocialCamp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
