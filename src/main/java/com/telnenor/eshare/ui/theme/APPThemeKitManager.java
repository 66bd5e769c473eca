/*
 * Loads theme.json from the assets on first use, parses it with fastjson into nested theme, status
 * bar and colour fields, and keeps the result in a singleton.
 */
package com.telnenor.eshare.ui.theme;

import com.alibaba.fastjson.JSON;
import com.telnenor.eshare.init.EshareInit;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's theme, read from the theme file it ships in its assets.
 */
public class APPThemeKitManager {
    public static final String THEME_FILE = "theme.json";
    private static APPThemeKitManager instance;
    private final AppThemeKit appThemeKit;

    private APPThemeKitManager(AppThemeKit appThemeKit) {
        this.appThemeKit = appThemeKit;
    }

    /**
     * synchronized, so concurrent first calls read the file only once; it needs EshareInit.init to
     * have run first.
     */
    public static synchronized APPThemeKitManager getInstance() {
        if (instance == null) {
            try (InputStream in = EshareInit.sApplication.getAssets().open(THEME_FILE);
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                instance = new APPThemeKitManager(JSON.parseObject(scanner.next(), AppThemeKit.class));
            } catch (Exception e) {
                // instance stays null after a failure, so the next call tries the file again.
                throw new IllegalStateException("theme file " + THEME_FILE + " unreadable", e);
            }
        }
        return instance;
    }

    public AppThemeKit getAppThemeKit() {
        return appThemeKit;
    }

    public static class AppThemeKit {
        public AppTheme appTheme;
    }

    public static class AppTheme {
        public StatusBar statusBar;
    }

    public static class StatusBar {
        public String statusBarStartColor;
        public String statusBarEndColor;
    }
}
